// Stand-in for Firebase Cloud Messaging's RemoteMessage (the real one needs Google Play services and Google's servers).
package com.google.firebase.messaging

/** A pushed message: its sender, its data payload and, if it has one, its notification. */
class RemoteMessage(
    val from: String?,
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null,
) {
    class Notification(val body: String?)
}
