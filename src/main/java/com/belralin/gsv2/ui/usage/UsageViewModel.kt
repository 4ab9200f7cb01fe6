/*
 * The ViewModel the usage screen asks for; it holds no state yet.
 */
package com.belralin.gsv2.ui.usage

import androidx.lifecycle.ViewModel

class UsageViewModel : ViewModel()
