// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the real one needs Google Play services and Google's servers).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    /** Called with each message pushed to this install. */
    open fun onMessageReceived(message: RemoteMessage) {
    }

    /** Called when this install gets a new registration token. */
    open fun onNewToken(token: String) {
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
