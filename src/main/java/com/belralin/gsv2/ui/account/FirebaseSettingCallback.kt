/*
 * Receives the reply to a Retrofit call that returns a boolean Result, and does nothing on either
 * a response or a failure.
 */
package com.belralin.gsv2.ui.account

import com.belralin.gsv2.classes.query.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FirebaseSettingCallback:
    Callback<Result<Boolean>> {
    override fun onResponse(call: Call<Result<Boolean>>, response: Response<Result<Boolean>>) {
    }

    override fun onFailure(call: Call<Result<Boolean>>, t: Throwable) {
    }
}
