/*
 * Subclassing Gson's TypeToken keeps the Address type available at runtime, so Gson can read it.
 */
package com.belralin.gsv2.ui.account

import com.belralin.gsv2.classes.Address
import com.google.gson.reflect.TypeToken

class AddressTypeToken : TypeToken<Address>() {}
