/*
 * A process-wide slot for the ad config; config is a second name for the same slot. It also finds
 * the features whose update count has grown past the count stored for them.
 */
package holders

import adconfig.AdConfig
import com.bravovik.SkyDERemote.App
import features.FeatureType
import updates.CapabilityRegistry

/** Keeps the one ad config made at the start. */
object AdConfigHolder {
    @JvmStatic
    var instance: AdConfig? = null

    /** The features with news not seen yet: more updates than "<NAME>_last_updates_count" counted. */
    @JvmStatic
    fun featuresWithUpdates(): MutableSet<FeatureType> = FeatureType.values().filterTo(HashSet()) {
        // Example: three updates for MEDIA with MEDIA_last_updates_count at 2 marks MEDIA; when
        // the pref is unset, any feature with at least one update is marked.
        CapabilityRegistry.updatesFor(it).size > App.prefs().getInt(it.name + "_last_updates_count", 0)
    }

    /** The config, under the name the remote screen reads it by. */
    @JvmStatic
    var config: AdConfig?
        get() = instance
        set(value) { instance = value }
}
