/*
 * The ViewModel the leak-check screen asks for; it holds no state yet.
 */
package com.belralin.gsv2.ui.leakcheck

import androidx.lifecycle.ViewModel

class LeakcheckViewModel : ViewModel()
