/*
 * Shows a captured image and lets the user enter a usage amount, then records it for today's date.
 * onCreate reads the image path from the launching intent, takes the database helper, current date
 * and navController from the running MainActivity, and wires two buttons. When a user is selected,
 * the amount and image go to the server as a multipart request, and the row is stored locally only
 * after a 200 code. With no selected user, the row is inserted at once. Each path ends by
 * finishing the activity.
 */
package com.belralin.gsv2

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.belralin.gsv2.classes.Meter
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.query.Result

import java.io.File
import java.io.IOException
import java.util.Base64

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddUsageActivity : AppCompatActivity() {
    lateinit var thisIntent: Intent
    lateinit var imagefileName: String
    lateinit var mainActivity: MainActivity

    lateinit var usageImageView: ImageView
    lateinit var usageInputEditText: EditText
    lateinit var usageAddButton: Button
    lateinit var torinaosu: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_usage)
        thisIntent = intent
        // A missing extra becomes an empty path, which is then used both for the uploaded file and
        // for the Glide preview.
        imagefileName = thisIntent.getStringExtra("ImageFileName") ?: ""
        Log.d("AddUsageActivity","Called! imagefileName : {$imagefileName}")
        // Requires MainActivity's static activity reference to be set; later steps read its
        // myHelper, today and navController.
        mainActivity = MainActivity.activity!!

        usageImageView = findViewById(R.id.usageImageView)
        usageInputEditText = findViewById(R.id.usageInputEditText)
        usageAddButton = findViewById(R.id.usageAddButton)
        torinaosu = findViewById(R.id.torinaosu)

        // Go back to the camera to take the picture again
        torinaosu.setOnClickListener {
            // Opens a new camera screen and finishes this one, so Back does not return to the old
            // preview.
            val intent = Intent(this, CameraActivity::class.java)
            startActivity(intent)
            finish()
        }

        usageAddButton.setOnClickListener {
            try {
                val sqlDB = mainActivity.myHelper.writableDatabase
                // Blank, non-numeric or overflowing input falls back to 0, so "12a" gives 0 and
                // the check below rejects it along with zero and negatives.
                val value = if (usageInputEditText.text.isNotBlank()) usageInputEditText.text.toString().toIntOrNull() ?: 0 else 0
                if (value < 1){
                    Toast.makeText(this, "입력된 값이 올바르지 않습니다!", Toast.LENGTH_SHORT).show()
                } else {
                    val values = ContentValues()
                    // Zero-pads month and day, so month 3 and day 7 are written as "-03-07".
                    values.put("date", String.format("%d-%02d-%02d",
                        mainActivity.today.year,
                        mainActivity.today.monthValue,
                        mainActivity.today.dayOfMonth
                    ))
                    values.put("tkdydfid", value)
                    if(MainActivity.selectUser != null){
                        Log.d("ImageSend","logged in! server posting...")
                        val id = MainActivity.selectUser!!.userId
                        val file = File(imagefileName)
                        val mediaType = MediaType.parse("text/plain")
                        val fileMediaType = MediaType.parse("image/*")
                        val userId = RequestBody.create(mediaType, id)
                        val requestFile = RequestBody.create(fileMediaType, file)
                        val imagePart = MultipartBody.Part.createFormData("image", file.name, requestFile)
                        // The call is asynchronous, so its callback runs after this click handler
                        // has returned. The token lookup requires loginAccount to be non-null
                        // whenever selectUser is set.
                        MainActivity.userService.updateMeter(userId, Meter(System.currentTimeMillis(), value.toLong(), "0"), imagePart, MainActivity.loginAccount!!.token).enqueue(object : Callback<Result<Boolean>> {
                            override fun onResponse(call: Call<Result<Boolean>>, response: Response<Result<Boolean>>) {
                                val data = response.body()
                                Log.d("ImageSend","Response Recieved!")
                                // Only a body with code 200 stores the row. Any other response
                                // still shows its message, navigates to nav_usage and finishes.
                                if(data != null && data.code == 200){
                                    Log.d("ImageSend","Successfully Sent the Data!")
                                    sqlDB.insert("groupTBL", null, values)
                                }
                                // With a null body, data?.message.toString() shows the text
                                // "null".
                                Toast.makeText(mainActivity, data?.message.toString(), Toast.LENGTH_SHORT).show()
                                mainActivity.navController.navigate(R.id.nav_usage)
                                finish()
                            }
                            // On a network or conversion failure, nothing is kept locally and no
                            // navigation happens.
                            override fun onFailure(call: Call<Result<Boolean>>, t: Throwable) {
                                Log.d("ImageSend","Failed to Logging in..")
                                Log.d("ImageSend", t.toString())
                                Toast.makeText(mainActivity, "알 수 없는 오류가 발생했습니다.", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        })

                    }

                    else{
                        // With no selected user, nothing is sent and the row exists only in the
                        // local groupTBL.
                        sqlDB.insert("groupTBL", null, values)
                        Toast.makeText(mainActivity, "사용량 추가 성공!", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            } catch (e: Exception){
                // Catches exceptions thrown while the request is built or the local insert runs.
                // The callbacks run later, outside this try.
                Toast.makeText(mainActivity, "사용량 추가 실패..", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        usageInputEditText.requestFocus()
        showKeyboard(usageInputEditText)
        // Loads the image from its local file path into the preview.
        Glide.with(this).load(imagefileName).into(usageImageView)
    }

    @Throws(IOException::class)
    fun imageToBase64(imagePath: String): String {
        val file = File(imagePath)
        val bytes = file.readBytes()
        val base64String = Base64.getEncoder().encodeToString(bytes)
        return base64String
    }

    private fun showKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

// A file-private extension on Call whose enqueue body is empty.
private fun <T> Call<T>.enqueue(callback: Callback<Result<User>>) {}
