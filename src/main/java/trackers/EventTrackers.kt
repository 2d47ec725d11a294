/*
 * Copies the caller's params, adds the source and feature names, and logs the result under the
 * event's lowercased name, so the caller's Bundle is never changed.
 */
package trackers

import analytics.AnalyticsEvent
import android.os.Bundle
import com.bravovik.SkyDERemote.App
import com.google.firebase.analytics.FirebaseAnalytics
import feature.FeatureHost
import sources.InputSources

/** Logs a feature's input events to analytics. */
class EventTracker(val host: FeatureHost) {
    fun track(source: InputSources, event: AnalyticsEvent, params: Bundle?) {
        // Bundle(params) copies the mapping, and a null params starts from an empty bundle.
        val bundle = Bundle(params ?: Bundle()).apply {
            putString("source", source.name)
            putString("feature", host.feature.name)
        }
        // Firebase event names are case-sensitive. Lowercasing turns an event named KEY_PRESS into
        // key_press.
        FirebaseAnalytics.getInstance(App.instance).logEvent(event.name.lowercase(), bundle)
    }
}

object EventTrackers {
    @JvmStatic
    fun forHost(host: FeatureHost): EventTracker? = EventTracker(host)
}
