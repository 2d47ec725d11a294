// Stand-ins for Firebase Analytics' connector (obfuscated): EventLogger and DefaultEventLogger.logEvent
// (Remote Config's personalization events, TaskRunnable kind 19); events go to the Android log.
package app.analytics

import android.os.Bundle
import android.util.Log

interface EventLogger

class DefaultEventLogger : EventLogger {
    /**
     * Only logs; Analytics' connector records events.
     */
    fun logEvent(origin: String, name: String, params: Bundle) {
        Log.i("Analytics", "$origin $name $params")
    }
}
