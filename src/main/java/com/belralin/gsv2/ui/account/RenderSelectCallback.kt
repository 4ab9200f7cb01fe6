/*
 * Applies a selected user's data once the server returns it. The user becomes
 * MainActivity.selectUser, local records are cleared and refilled with that user's pressure and
 * meter readings, Firebase setup runs with the login token, and the my-page view is shown. Last,
 * the saved JSON file is rewritten to keep the center URL and token while adding the user's id.
 */
package com.belralin.gsv2.ui.account

import android.util.Log
import android.widget.Toast
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.classes.SaveData
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.query.Result
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RenderSelectCallback(private val accountFragment: AccountFragment): Callback<Result<User>> {
    override fun onResponse(call: Call<Result<User>>, response: Response<Result<User>>) {
        val d = response.body()
        if(d!=null && d.code==200) {
            val user = d.data!!
            MainActivity.selectUser = user
            // The reset runs before the inserts so readings from a previously selected user are
            // not mixed in.
            MainActivity.activity.resetData()
            for (pressure in user.pressData.data) {
                MainActivity.activity.addDataIntoDB(pressure)
            }
            for (meter in user.meterData.data) {
                MainActivity.activity.addDataIntoDB(meter)
            }
            // Needs a prior login: loginAccount is set by the login or signup callbacks, and a
            // null value throws here.
            accountFragment.firebaseSetting(MainActivity.loginAccount!!.token,user)
            accountFragment.renderMypage()
            // The file is read back instead of built fresh so the stored center URL and token are
            // kept. It must already exist from a login or signup.
            val directory = Gson().fromJson(accountFragment.mainActivity.userDataContainFile.readText(), SaveData::class.java)
            accountFragment.mainActivity.userDataContainFile.writeText(
                Gson().toJson(
                    SaveData(
                        directory.centerURL,
                        directory.token,
                        user.userId
                    )
                )
            )
        }
        Toast.makeText(accountFragment.mainActivity,response.body()?.message,Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(call: Call<Result<User>>, t: Throwable) {
        Log.d("Select", "Failed to Signing up..")
        Log.d("Select", "$t")
        Toast.makeText(accountFragment.mainActivity,"오류가 발생했습니다.",Toast.LENGTH_SHORT).show()
    }
}
