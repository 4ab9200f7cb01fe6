/*
 * Holds a fixed placeholder string for the account screen, exposed read-only as LiveData over a
 * private mutable holder.
 */
package com.belralin.gsv2.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AccountViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is account Fragment"
    }
    val text: LiveData<String> = _text
}
