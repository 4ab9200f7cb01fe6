/*
 * Completes a login. On a 200 reply it saves the server address and the returned token to the user
 * data file as JSON, stores the login in MainActivity's static field, and starts a new
 * MainActivity. Every received reply ends with the server message in a long toast, and network
 * failures show a fixed error.
 */
package com.belralin.gsv2.ui.account

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.classes.SaveData
import com.belralin.gsv2.classes.UserLogin
import com.belralin.gsv2.classes.query.Result
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RenderLoginCallback(private val accountFragment: AccountFragment): Callback<Result<UserLogin>> {
    override fun onResponse(call: Call<Result<UserLogin>>, response: Response<Result<UserLogin>>) {
        val Data = response.body()
        Log.d("Login","Response Recieved!")

        // 로그인 성공 시
        if(Data!=null && Data.code==200) {
            // A 200 reply is expected to carry data; a null payload throws here before anything is
            // saved.
            val logindata = Data.data!!
            Log.d("Login","Successfully Logged in!")
            Log.d("AutoLogin","[token received]")
            // The third SaveData field, the user id, is written as null, so no user is recorded
            // until RenderSelectCallback writes one.
            accountFragment.mainActivity.userDataContainFile.writeText(Gson().toJson(SaveData(accountFragment.mainActivity.postAddress,logindata.token, null)))
            // The static loginAccount must be set before the restart, because RenderSelectCallback
            // later reads its token.
            MainActivity.loginAccount = logindata
            val intent = Intent(MainActivity.activity, MainActivity::class.java)
            accountFragment.startActivity(intent)
        }
        Toast.makeText(accountFragment.mainActivity,Data?.message.toString(),Toast.LENGTH_LONG).show()
    }

    override fun onFailure(call: Call<Result<UserLogin>>, t: Throwable) {
        Log.d("Login", "Failed to Logging in..")
        Log.d("Login", "$t")
        Log.d("Login", "${MainActivity.userService}")
        Toast.makeText(accountFragment.mainActivity,"오류가 발생했습니다.",Toast.LENGTH_LONG).show()
    }
}
