/*
 * Reports the outcome of a boolean-result request from the account page by showing the server's
 * message in a toast. A 200 code only adds a log line, and a failure shows a fixed error.
 */
package com.belralin.gsv2.ui.account

import android.util.Log
import android.widget.Toast
import com.belralin.gsv2.classes.query.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RenderMypageCallback (private val accountFragment: AccountFragment): Callback<Result<Boolean>> {
    override fun onResponse(call: Call<Result<Boolean>>, response: Response<Result<Boolean>>) {
        val Data = response.body()
        Log.d("SubmitAS","Response Recieved!")

        // Success changes no state, so the toast is the only visible result either way.
        if(Data!=null && Data.code==200) {
            Log.d("SubmitAS","Successfully Logged in!")
        }
        Toast.makeText(accountFragment.mainActivity,Data?.message.toString(),Toast.LENGTH_LONG).show()
    }

    override fun onFailure(call: Call<Result<Boolean>>, t: Throwable) {
        Log.d("SubmitAS", "Failed to Logging in..")
        Log.d("SubmitAS", "$t")
        Toast.makeText(accountFragment.mainActivity,"오류가 발생했습니다.",Toast.LENGTH_LONG).show()
    }
}
