package com.belralin.gsv2.service

import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    @Test fun deliveredMessageAndNewTokenAreLogged() {
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("center-7", mapOf("kind" to "as"), RemoteMessage.Notification("AS accepted")))
        service.onNewToken("t1")
        val logs = ShadowLog.getLogsForTag("FirebaseMsgService").map { it.msg }
        assertEquals(listOf("From: center-7", "Message data payload: {kind=as}",
            "Message Notification Body: AS accepted", "Refreshed token", "sendRegistrationTokenToServer"), logs)
    }
}
