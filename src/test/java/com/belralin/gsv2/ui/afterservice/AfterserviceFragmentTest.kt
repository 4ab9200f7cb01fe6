/*
 * Checks the after-service request screen for a signed-in user and for a guest. setUp starts a
 * MockWebServer, points the app at it and installs a login and a user with a phone number as
 * MainActivity statics, built by Gson from partial JSON. Each test opens a fresh activity on the
 * after-service destination, types a reason and clicks submit. The test then inspects the recorded
 * request, the latest toast or the absence of any request.
 */
package com.belralin.gsv2.ui.afterservice

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.UserLogin
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AfterserviceFragmentTest {
    private val server = MockWebServer()
    private val user = """{"userId":"u1","userName":"홍길동","telePhone":"010-1234-5678",
        "address":{"sido":"서울특별시","sigugun":"종로구","road":"세종대로 1","detail":"101호"}}"""

    @Before
    fun setUp() {
        server.start()
        System.setProperty("gsv.server", server.url("/").toString().removeSuffix("/"))
        // Gson leaves loginTime and timeOut at their defaults here. Only id and token matter to
        // this screen.
        MainActivity.loginAccount = Gson().fromJson("""{"id":"acc","token":"tok-1"}""", UserLogin::class.java)
        MainActivity.selectUser = Gson().fromJson(user, User::class.java)
    }

    @After
    fun tearDown() {
        MainActivity.loginAccount = null
        MainActivity.selectUser = null
        server.shutdown()
    }

    private fun openAfterservice(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.nav_afterservice)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun submit(activity: MainActivity, reason: String) {
        activity.requireViewById<EditText>(R.id.ASFReasonInputTextView).setText(reason)
        activity.requireViewById<Button>(R.id.ASFSubmitASButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signedInUserRequestIsSentWithTokenAndShowsReply() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"AS 요청 완료","data":true}"""))
        val activity = openAfterservice()
        assertEquals("010-1234-5678", activity.requireViewById<TextView>(R.id.ASFUserPhoneShowingTextView).text.toString())
        // A signed-in user's phone number is shown as text, and the phone input stays hidden.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.ASFPhoneEditText).visibility)

        // The time recorded before submitting bounds the request's time field from below.
        val before = System.currentTimeMillis()
        submit(activity, "가스 냄새가 나요")
        val request = server.takeRequest(5, SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/api/gsv/user/as/update", request.path)
        assertEquals("tok-1", request.getHeader("Authorization"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("u1", body["userId"].asString)
        val afterService = body["afterService"].asJsonObject
        // A new request is sent with code 0, the typed reason as message and the submit time.
        assertEquals(0, afterService["code"].asInt)
        assertEquals("가스 냄새가 나요", afterService["message"].asString)
        assertTrue(afterService["time"].asLong in before..System.currentTimeMillis())
        // The reply toast is posted after an OkHttp thread returns, so the loop gives it up to
        // about 5 s.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() == "AS 요청 완료") break
            Thread.sleep(100)
        }
        assertEquals("AS 요청 완료", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shortReasonAndGuestRequestAreRefusedLocally() {
        // Three characters is below the minimum the screen accepts, so it refuses before sending
        // anything.
        submit(openAfterservice(), "abc")
        assertEquals("요청 사유를 더 자세히 적어야합니다.", ShadowToast.getTextOfLatestToast())

        MainActivity.selectUser = null
        MainActivity.loginAccount = null
        val guest = openAfterservice()
        assertEquals(View.VISIBLE, guest.requireViewById<View>(R.id.ASFPhoneEditText).visibility)
        submit(guest, "가스 냄새가 나요")
        // The guest sees the phone input but is still refused, because requests need a login.
        assertEquals("아직 로그인하지 않은 상태의 AS요청은 지원되지 않습니다. ", ShadowToast.getTextOfLatestToast())
        // Waiting one second and getting null shows that neither submission reached the server.
        assertNull(server.takeRequest(1, SECONDS))
    }
}
