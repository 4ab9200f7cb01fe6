/*
 * Handles the server's reply to a user-creation request. On code 200 it asks the fragment to show
 * the selection view, and for every received reply it shows the server's message as a short toast.
 */
package com.belralin.gsv2.ui.account

import android.util.Log
import android.widget.Toast
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.query.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RenderCreateCallback (private val accountFragment: AccountFragment): Callback<Result<User>> {
    override fun onResponse(call: Call<Result<User>>, response: Response<Result<User>>) {
        val Data = response.body()
        if(Data!=null)
            Log.d("Login","Response Recieved! ${Data.code} - ${Data.data}")
        else
            Log.d("Login","Response is NULL!")

        if(Data!=null && Data.code==200) {
            Log.d("Login","Successfully Signed up!")
            accountFragment.renderSelect()
        }
        // With a null body this shows the text "null", because Kotlin's toString on a null value
        // returns that string.
        Toast.makeText(accountFragment.mainActivity,Data?.message.toString(),Toast.LENGTH_SHORT).show()
    }

    /**
     * A network failure shows a fixed error message instead of a server message.
     */
    override fun onFailure(call: Call<Result<User>>, t: Throwable) {
        Log.d("Registration", "Failed to Signing up..")
        Log.d("Registration", "$t")
        Toast.makeText(accountFragment.mainActivity,"오류가 발생했습니다.",Toast.LENGTH_SHORT).show()
    }
}
