/*
 * The ViewModel the home screen asks for; it holds no state yet.
 */
package com.belralin.gsv2.ui.home

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel()
