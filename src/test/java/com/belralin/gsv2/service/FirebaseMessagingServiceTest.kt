/*
 * Checks that the messaging service logs each incoming message and each new token, and that a new
 * token reaches the server once a login and a chosen user are set. Each test builds the service
 * with Robolectric and calls it directly. The second test points the app at a MockWebServer
 * through the gsv.server property and resets the shared MainActivity statics afterwards.
 */
package com.belralin.gsv2.service

import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.classes.User
import com.belralin.gsv2.classes.UserLogin
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    @Test fun deliveredMessageAndNewTokenAreLogged() {
        // The login static is shared across tests, so it is cleared here before the service reads
        // it.
        MainActivity.loginAccount = null
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("center-7", mapOf("kind" to "as"), RemoteMessage.Notification("AS accepted")))
        service.onNewToken("t1")
        // The whole log list for the tag is compared in order, so any added, missing or reordered
        // line in the service fails the test.
        val logs = ShadowLog.getLogsForTag("FirebaseMsgService").map { it.msg }
        assertEquals(listOf("From: center-7", "Message data payload: {kind=as}",
            "Message Notification Body: AS accepted", "Refreshed token", "sendRegistrationTokenToServer"), logs)
    }

    @Test fun newTokenOfAChosenUserReachesTheServer() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":true}"""))
        server.start()
        System.setProperty("gsv.server", server.url("/").toString().removeSuffix("/"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The statics are set after setup(), so anything the activity's startup does to them
        // happens first. The Authorization header is then expected to be the bare token.
        MainActivity.loginAccount = UserLogin("acc", loginTime = 0, timeOut = 0, token = "tok")
        MainActivity.selectUser = Gson().fromJson("""{"userId":"u1"}""", User::class.java)
        try {
            Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("t2")
            // takeRequest gives null after five seconds if nothing arrives, and the !! turns that
            // into a failure.
            val request = server.takeRequest(5, SECONDS)!!
            assertEquals("/api/gsv/user/notification/update", request.path)
            assertEquals("tok", request.getHeader("Authorization"))
            val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
            assertEquals(listOf("u1", "t2"), listOf(body["userId"].asString, body["token"].asString))
        } finally {
            MainActivity.loginAccount = null
            MainActivity.selectUser = null
            System.clearProperty("gsv.server")
            server.shutdown()
        }
    }
}
