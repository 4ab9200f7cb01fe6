/*
 * Receives Firebase Cloud Messaging events for the app. For each incoming message it logs the
 * sender and any notification body; a data payload is routed to either scheduleJob or handleNow.
 * When the messaging token is refreshed, it reports the new token to the server for the logged-in
 * account's selected user, using the state held statically on MainActivity. sendNotification can
 * show a notification that opens MainActivity on the default channel.
 */
package com.belralin.gsv2.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.belralin.gsv2.MainActivity
import com.belralin.gsv2.R
import com.belralin.gsv2.classes.query.data.NotificationQuery
import com.belralin.gsv2.ui.account.FirebaseSettingCallback
import com.google.firebase.messaging.RemoteMessage

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            // needsToBeScheduled returns true, so every data message takes the scheduleJob branch.
            if (needsToBeScheduled()) {
                scheduleJob()
            } else {
                handleNow()
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")

        }
    }

    /**
     * Returns a constant, so handleNow is not reached from onMessageReceived.
     */
    private fun needsToBeScheduled(): Boolean {
        return true
    }

    /**
     * Called by Firebase whenever the token changes. The token itself is not logged; only the fact
     * of a refresh is.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")

        sendRegistrationToServer(token)
    }

    private fun scheduleJob() {

    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    // Sent as AccountFragment.firebaseSetting sends it; with no login or no chosen user there is no one to send it for.
    private fun sendRegistrationToServer(token: String) {
        Log.d(TAG, "sendRegistrationTokenToServer")
        val login = MainActivity.loginAccount ?: return
        val user = MainActivity.selectUser ?: return
        // Enqueued asynchronously. FirebaseSettingCallback handles the server's reply, and the
        // token is not stored locally.
        MainActivity.userService.updateNotification(NotificationQuery(user.userId, token), login.token).enqueue(FirebaseSettingCallback())
    }

    private fun sendNotification(messageBody: String) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP reuses a running MainActivity and closes the activities above it, instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val requestCode = 0
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE)

        val channelId = "fcm_default_channel"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("FCM Message")
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // A fixed id means each new notification replaces the one shown before it, instead of
        // adding another.
        val notificationId = 0
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    companion object {

        private const val TAG = "FirebaseMsgService"
    }
}
