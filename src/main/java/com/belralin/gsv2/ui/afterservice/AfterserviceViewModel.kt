/*
 * The ViewModel the after-service screen asks for; it holds no state yet.
 */
package com.belralin.gsv2.ui.afterservice

import androidx.lifecycle.ViewModel

class AfterserviceViewModel : ViewModel()
