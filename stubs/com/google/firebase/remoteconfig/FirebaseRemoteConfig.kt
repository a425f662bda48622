// Stand-in for Firebase Remote Config: there is no config server, so the values are the defaults
// read from the app's XML resource (<defaultsMap><entry><key>k</key><value>v</value></entry>...).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    @Volatile
    private var values: Map<String, String> = emptyMap()

    /** Reads the defaults through the app's context at once: readable as soon as this returns. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val read = mutableMapOf<String, String>()
        FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId).use { parser ->
            var key: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "entry" -> key = null
                    "key" -> key = parser.nextText().trim()
                    "value" -> key?.let { read[it] = parser.nextText().trim() }
                }
            }
        }
        values = read
        return Tasks.forResult<Void>(null)
    }

    /** No server sends anything newer, so nothing new is activated: false. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** 0 for a missing key or a value that is not a number. */
    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
