// Stand-in for Firebase Analytics (not on the build's offline repository): user properties are
// kept in memory and logged.
package com.google.firebase.analytics

import android.content.Context
import android.util.Log

class FirebaseAnalytics private constructor() {
    val userProperties = HashMap<String, String?>()

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
        Log.i("FirebaseAnalytics", "user property $name=$value")
    }

    val events = ArrayList<Pair<String, android.os.Bundle?>>()

    /**
     * Events only reach memory and the log; Firebase Analytics queues them for upload.
     */
    fun logEvent(name: String, params: android.os.Bundle?) {
        events.add(name to params)
        Log.i("FirebaseAnalytics", "event $name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
