/*
 * Finishes a signup that also logs the user in. On a 200 reply the token is saved with the server
 * address to the user data file, and the login is stored in MainActivity. The fragment then moves
 * on to user selection without restarting the activity, and the server message is shown for any
 * received reply.
 */
package com.belralin.gsv2.ui.account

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

class RenderSignupCallback(private val accountFragment: AccountFragment): Callback<Result<UserLogin>> {
    override fun onResponse(call: Call<Result<UserLogin>>, response: Response<Result<UserLogin>>) {
        val Data = response.body()

        // 로그인 성공 시
        if(Data!=null && Data.code==200) {
            val logindata = Data.data!!
            Log.d("Login","Successfully Logged in!")
            Log.d("AutoLogin","[token received]")
            // Writing null for the user id records that no user is chosen yet;
            // RenderSelectCallback fills it in later.
            accountFragment.mainActivity.userDataContainFile.writeText(Gson().toJson(SaveData(accountFragment.mainActivity.postAddress,logindata.token, null)))
            MainActivity.loginAccount = logindata
            // loginAccount is assigned first because RenderSelectCallback reads its token when a
            // user is chosen.
            accountFragment.renderSelect()
        }
        Toast.makeText(accountFragment.mainActivity,Data?.message.toString(),Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(call: Call<Result<UserLogin>>, t: Throwable) {
        Log.d("Registration", "Failed to Signing up..")
        Log.d("Registration", "$t")
        Toast.makeText(accountFragment.mainActivity,"오류가 발생했습니다.",Toast.LENGTH_SHORT).show()
    }
}
