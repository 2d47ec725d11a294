/*
 * This holds the settings red-dot pref keys and reads per-feature news lists from Firebase Remote
 * Config.
 */
package updates

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import features.FeatureType

/** What is new in each feature, and the prefs that keep the settings tab's red dot. */
object CapabilityRegistry {
    /** The red dot shows until the settings were seen (each key true until then). */
    const val redDotKeyPrimary = "settings_red_dot_primary"
    const val redDotKeySecondary = "settings_red_dot_secondary"

    /** The news of [feature]: the remote config's "<NAME>_updates", a comma-separated list. */
    @JvmStatic
    fun updatesFor(feature: FeatureType): List<String> =
        FirebaseRemoteConfig.getInstance().getString(feature.name + "_updates").split(',').filter { it.isNotBlank() }
}
