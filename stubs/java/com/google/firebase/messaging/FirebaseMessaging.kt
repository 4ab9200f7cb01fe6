// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the real one needs Google Play services and Google's servers).
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID

/** The messaging instance of this install: `Firebase.messaging`. */
val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()

class FirebaseMessaging private constructor() {
    private val registrationToken = UUID.randomUUID().toString()
    private val topics = mutableSetOf<String>()

    /** This install's registration token, made once and kept for the process. */
    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    fun subscribeToTopic(topic: String): Task<Void> {
        synchronized(topics) { topics.add(topic) }
        return Tasks.forResult(null)
    }

    companion object {
        private val INSTANCE = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = INSTANCE
    }
}
