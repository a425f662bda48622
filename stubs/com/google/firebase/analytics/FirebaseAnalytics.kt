// Stand-in for Firebase Analytics: events are written to the log (tag FirebaseAnalytics).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    @Suppress("DEPRECATION")
    fun logEvent(name: String, params: Bundle?) {
        val text = params?.let { p -> p.keySet().sorted().joinToString { "$it=${p.get(it)}" } } ?: ""
        // Only written to the log here; the real client sends the event to Analytics.
        Log.i("FirebaseAnalytics", "$name {$text}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
