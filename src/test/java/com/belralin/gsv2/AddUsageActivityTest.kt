/*
 * Drives AddUsageActivity under Robolectric, with MainActivity's server services aimed at a local
 * MockWebServer through the gsv.server property. Each test first builds a MainActivity, then reads
 * stored readings through its myHelper and the current screen through its navController. With no
 * selected user, a valid amount is stored at once for today, and invalid amounts are refused with
 * a toast. With a selected user, the amount goes up as a multipart request carrying the login
 * token, and it is stored only when the reply's code is 200.
 */
package com.belralin.gsv2

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.UserLogin
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class AddUsageActivityTest {
    val server = MockWebServer()
    lateinit var main: MainActivity
    lateinit var image: File

    /**
     * The static login and selected user outlive each test in the same process. The property has
     * to be set before MainActivity is built, because its onCreate creates both services from
     * serverAddress().
     */
    @Before fun start() {
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
        server.start()
        // url("/") ends in a slash. Trimming it gives the same form as the default address, which
        // also has no trailing slash.
        System.setProperty("gsv.server", server.url("/").toString().removeSuffix("/"))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        image = File(main.cacheDir, "meter.png")
        // Writes a real 2x2 PNG, so the upload has an image part named meter.png.
        image.outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @After fun clean() {
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
        System.clearProperty("gsv.server")
        server.shutdown()
        image.delete()
        // Deleting the databases keeps rows from carrying into the next test, since rows() reads
        // all of groupTBL.
        listOf("LeakcheckDB", "LeakcheckOutterDB", "groupDB").forEach { main.deleteDatabase(it) }
    }

    /**
     * Opens the screen with the same ImageFileName extra that CameraActivity passes, types the
     * amount and taps add. It returns without waiting for any server reply.
     */
    private fun add(amount: String): AddUsageActivity {
        val add = Robolectric.buildActivity(AddUsageActivity::class.java,
            Intent(main, AddUsageActivity::class.java).putExtra("ImageFileName", image.path)).setup().get()
        add.usageInputEditText.setText(amount)
        add.usageAddButton.performClick()
        return add
    }

    private fun rows(): List<String> = main.myHelper.readableDatabase.rawQuery("SELECT date, tkdydfid FROM groupTBL", null).use {
        // Each row reads as date=reading, for example "2024-03-15=1234". The sequence ends when
        // the cursor runs out.
        generateSequence { if (it.moveToNext()) it.getString(0) + "=" + it.getLong(1) else null }.toList()
    }

    /**
     * LocalDate.toString gives yyyy-MM-dd, the same form as the stored date column.
     */
    private val today get() = main.today.toString()

    private fun selectUser() {
        // Gson fills User and UserLogin straight from JSON. "tok9" is the token the upload test
        // expects in the Authorization header.
        MainActivity.selectUser = Gson().fromJson("""{"userId":"u7","userName":"김","registrationDate":0}""", User::class.java)
        MainActivity.loginAccount = Gson().fromJson("""{"id":"acc","loginTime":0,"timeOut":0,"token":"tok9"}""", UserLogin::class.java)
    }

    /**
     * Polls up to 50 times, 100 ms apart (about 5 s). Each round idles the main looper so
     * callbacks posted there can run, and the loop stops as soon as the activity is finishing.
     */
    private fun awaitFinish(add: AddUsageActivity) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (add.isFinishing) break
            Thread.sleep(100)
        }
    }

    @Test fun guestAmountIsStoredForToday() {
        // Without a selected user, the activity is already finishing when the click returns, with
        // no server reply involved.
        assertTrue(add("1234").isFinishing)
        assertEquals(listOf("$today=1234"), rows())
    }

    @Test fun amountsBelowOneAndNonNumbersAreRefused() {
        // "0" and "-5" are below one; "abc", "12a" and "" are not integers. Each one must keep the
        // screen open, show the toast and store nothing.
        for (bad in listOf("0", "-5", "abc", "12a", "")) {
            // Clearing the toasts makes each round check only its own toast.
            ShadowToast.reset()
            assertFalse(add(bad).isFinishing)
            assertEquals("입력된 값이 올바르지 않습니다!", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(emptyList<String>(), rows())
    }

    @Test fun selectedUserUploadsAndStoresOn200() {
        selectUser()
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":true}"""))
        val add = add("77")
        // Waits up to 5 s. A null from takeRequest means no request came, and the !! then fails
        // the test.
        val req = server.takeRequest(5, SECONDS)!!
        assertEquals("/api/gsv/user/meter/update", req.path)
        assertEquals("tok9", req.getHeader("Authorization"))
        val body = req.body.readUtf8()
        // In a multipart part, the value follows the part headers after a blank line. The lazy
        // match skips those headers up to the first CRLF CRLF, then expects exactly u7.
        assertTrue(body, Regex("name=\"userId\"[\\s\\S]*?\r\n\r\nu7\r\n").containsMatchIn(body))
        // The meter part is JSON, and its data field must hold the typed 77.
        assertTrue(body, Regex("name=\"meter\"[\\s\\S]*?\r\n\r\n\\{[^\r]*\"data\":77").containsMatchIn(body))
        assertTrue(body, body.contains("name=\"image\"; filename=\"meter.png\""))
        awaitFinish(add)
        assertEquals(listOf("$today=77"), rows())
        // After a 200 reply, the drawer navigation is at the usage screen.
        assertEquals(R.id.nav_usage, main.navController.currentDestination!!.id)
    }

    @Test fun refusedUploadStoresNothing() {
        selectUser()
        server.enqueue(MockResponse().setBody("""{"code":400,"message":"거부","data":false}"""))
        val add = add("77")
        server.takeRequest(5, SECONDS)!!
        awaitFinish(add)
        // The reply's message text, here "거부", is what the toast shows.
        assertTrue(ShadowToast.showedToast("거부"))
        assertEquals(emptyList<String>(), rows())
    }
}
