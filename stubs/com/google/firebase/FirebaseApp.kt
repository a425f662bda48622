// Stand-in for Firebase core (FirebaseApp): keeps the application context that the other
// Firebase stand-ins read their resources through.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private var instance: FirebaseApp? = null

        /**
         * Keeps the application context. A later call (a new Application, as in each Robolectric
         * test) keeps the newer context.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            // The real call returns the existing app instead.
            FirebaseApp(context.applicationContext ?: context).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = synchronized(this) {
            instance ?: throw IllegalStateException(
                "Default FirebaseApp is not initialized in this process. Call FirebaseApp.initializeApp(Context) first."
            )
        }
    }
}
