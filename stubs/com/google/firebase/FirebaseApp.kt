// Stand-in for Firebase's core (com.google.firebase), which no registry here serves: an in-process
// app registry with only the members that ZeroTrustEngine calls, under the names it calls them by.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val context: Context) {
    companion object {
        private val apps = mutableListOf<FirebaseApp>()

        /** The apps initialised in this process. */
        @JvmStatic
        fun d(): List<FirebaseApp> = synchronized(apps) { apps.toList() }

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(apps) {
            apps.firstOrNull() ?: FirebaseApp(context.applicationContext).also { apps.add(it) }
        }
    }
}

/** Entry point for the Kotlin extensions, such as `Firebase.firestore`. */
object Firebase
