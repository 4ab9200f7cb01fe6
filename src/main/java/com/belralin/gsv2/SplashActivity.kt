/*
 * Restores a saved session at app start, then always hands off to MainActivity. onCreate locates a
 * JSON session file in the app's internal storage and calls tryAutoLogin, which logs in with
 * the saved token. On success, tryAutoLogin2 fetches the saved user, wipes the three local SQLite
 * databases and refills them with the user's pressure and meter records. The two network calls are
 * chained through Retrofit callbacks, and their results are shared through MainActivity's static
 * loginAccount and selectUser fields. Every branch, whether a missing file, an empty token, an
 * error code or a network failure, finishes by calling end().
 */
package com.belralin.gsv2

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.belralin.gsv2.classes.LeakCheckDBHelper
import com.belralin.gsv2.classes.LeakCheckOutterDBHelper
import com.belralin.gsv2.classes.Meter
import com.belralin.gsv2.classes.MyDBHelper
import com.belralin.gsv2.classes.Pressure
import com.belralin.gsv2.classes.SaveData
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.UserLogin
import com.belralin.gsv2.classes.query.Result
import com.belralin.gsv2.http.SelfSigningHelper
import com.belralin.gsv2.http.factory.RetrofitFactory
import com.belralin.gsv2.http.service.UserService
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File
import java.text.SimpleDateFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : Activity() {
    companion object {
        /**
         * Set in onCreate and used as the Toast context inside the Retrofit callbacks; reading it
         * before onCreate throws because it is lateinit.
         */
        lateinit var activity: SplashActivity
    }

    lateinit var userDataContainFile: File
    val gson = Gson()
    /**
     * These initializers run at construction; onCreate replaces the two leak-check helpers, while
     * myHelper keeps this instance.
     */
    var lcHelper: LeakCheckDBHelper = LeakCheckDBHelper(this)
    var lcOHelper: LeakCheckOutterDBHelper = LeakCheckOutterDBHelper(this)
    var myHelper: MyDBHelper = MyDBHelper(this)
    lateinit var userService: UserService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        installSplashScreen()
        // Holds the JSON that is parsed as SaveData, in the app's internal files directory, which
        // other apps cannot read.
        userDataContainFile = File(
            filesDir,
            ".gsvusrdat"
        )
        SelfSigningHelper.instance = SelfSigningHelper()

        lcHelper = LeakCheckDBHelper(this)
        lcOHelper = LeakCheckOutterDBHelper(this)
        Log.d("Start", "Start SplashActivity")
        tryAutoLogin()
    }

    private fun tryAutoLogin() {
        // Without a saved session there is no auto-login, and the app goes straight to the main
        // screen.
        if (!userDataContainFile.exists()) {
            end()
            return
        }

        // An empty or broken file reads as no session.
        val fileData = try { gson.fromJson(userDataContainFile.readText(), SaveData::class.java) } catch (e: JsonParseException) { null }
        Log.d("AutoLogin",  "[<redacted>]")
        if(fileData?.centerURL == null) {
            end()
            return
        }

        val retrofit = RetrofitFactory.createRetrofit(MainActivity.serverAddress())
        userService = retrofit.create(UserService::class.java)

        // An empty token skips the network call entirely, as a null centerURL does above.
        if(fileData.token == "") {
            end()
            return
        }

        userService.loginWithToken(fileData.token).enqueue(object :
            Callback<Result<UserLogin>> {
                override fun onResponse(call: Call<Result<UserLogin>>, response: Response<Result<UserLogin>>) {
                    val data = response.body()
                    Log.d(
                        "Login",
                        "Response Recieved!"
                    )
                    if(data != null && data.code == 200) {
                        Log.d("Login", "Successfully Logged in!")
                        // The login result must be stored before the next step, because
                        // tryAutoLogin2 sends its token.
                        MainActivity.loginAccount = data.data!!
                        tryAutoLogin2()
                    }
                    else {
                        Log.d("Login", "Faile to Logging in..")
                        Log.d("Login", "code : " + data?.code)
                        Log.d("Login", "message : " + data?.message)
                        Toast.makeText(activity, "자동 로그인 실패", Toast.LENGTH_SHORT).show()
                        end()
                    }
                }

                override fun onFailure(call: Call<Result<UserLogin>>, t: Throwable) {
                    Log.d("Login", "Failed to Logging in..")
                    Log.d("Login", t.toString())
                    Toast.makeText(activity, "자동 로그인 실패", Toast.LENGTH_SHORT).show()
                    end()
                }
        })
    }

    private fun tryAutoLogin2() {
        // The file is parsed again to read the saved id, which the first request did not need.
        val fileData = gson.fromJson(userDataContainFile.readText(), SaveData::class.java)
        if(MainActivity.loginAccount == null) {
            end()
            return
        }
        if(fileData.id == null) {
            end()
            return
        }

        userService.getUser(fileData.id!!, MainActivity.loginAccount!!.token)
            .enqueue(object : Callback<Result<User>> {
                override fun onResponse(call: Call<Result<User>>, response: Response<Result<User>>) {
                    val data = response.body()

                    if(data != null)
                        Log.d("AutoLogin", "Response Recieved! ${data.code} - ${data.data}")
                    else
                        Log.d("AutoLogin", "Response is NULL!")
                    if (data != null && data.code == 200) {
                        val user = data.data!!
                        Log.d("AutoLogin", "Successfully Get Users!")
                        MainActivity.selectUser = user
                        // The local databases are cleared only after a 200 response, so a failed
                        // fetch leaves the previous rows in place.
                        resetData()
                        // Pressure records are written first, then meter records; each insert
                        // catches its own errors, so one bad record does not stop the rest.
                        for(pressure in user.pressData.data) {
                            addDataIntoDB(pressure)
                        }
                        for(meter in user.meterData.data) {
                            addDataIntoDB(meter)
                        }
                        end()
                    } else {
                        Toast.makeText(activity, "${data?.message}", Toast.LENGTH_SHORT).show()
                        end()
                    }
                }

                override fun onFailure(call: Call<Result<User>>, t: Throwable) {
                    Log.d("Select", "Failed to Signing up..")
                    Log.d("Select", t.toString())
                    Toast.makeText(activity, "로그인 도중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show()
                    end()
                }
            })
    }

    fun resetData() {
        lcHelper.reset()
        lcOHelper.reset()
        myHelper.reset()
    }

    fun addDataIntoDB(usage: Meter) {
        try {
            // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so the
            // catch only sees exceptions such as the database failing to open.
            val sqlDB = myHelper.writableDatabase
            val value = usage.data
            val values = ContentValues()
            values.put("date", formatTimestampToKST(usage.time))
            values.put("tkdydfid", value)
            sqlDB.insert("groupTBL", null, values)
            Log.d("Meter", usage.toString())
        }
        catch (e: Exception) {
            Log.d("Meter", "추가 실패 $usage")
        }
    }

    fun addDataIntoDB(leakCheck: Pressure) {
        val inner = leakCheck.inner
        // Computed outside the try, so an exception here is not caught by the handler below.
        val isSafe = isSafe(leakCheck.data.inList, leakCheck.data.outList)

        try {
            // The inner flag picks both the helper and the table, so inner and outer readings
            // never share a table.
            val sqlDB = if(inner) lcHelper.writableDatabase else lcOHelper.writableDatabase
            val values = ContentValues()
            values.put("date", formatTimestampToKST(leakCheck.time))
            values.put("isSafe", isSafe)
            val table = if(inner) "leakcheckTable" else "leakcheckOutterTable"
            sqlDB.insert(table, null, values)
            Log.d("Leak", leakCheck.inner.toString())
        }
        catch (e: Exception) {
            Log.d("Leak", "추가 실패 $leakCheck")
        }
    }

    // 1 when the average inner and outer readings differ by at most 4000, else 0
    fun isSafe(inList: List<Int>, outList: List<Int>) : Int {
        // Example: an inner average of 10000 and an outer average of 13000 give -3000, inside the
        // band, so 1; an outer average of 15000 gives -5000, so 0. An empty list averages to NaN,
        // every comparison fails, and the result is 0.
        return if(inList.average() - outList.average() >= -4000 && inList.average() - outList.average() <= 4000) 1 else 0
    }

    fun formatTimestampToKST(timestamp: Long): String {
        // The timestamp is milliseconds since the epoch, and the time of day is dropped. Example:
        // 0 is 09:00 on 1970-01-01 in Seoul, so it formats as "1970-01-01".
        val sdf = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.KOREA)
        sdf.timeZone = java.util.TimeZone.getTimeZone("Asia/Seoul")
        return sdf.format(java.util.Date(timestamp))
    }

    private fun end() {
        // finish() removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
