/*
 * Reads long values from Firebase Remote Config by key.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads numbers from the app's remote config. */
class RemoteConfigManager(val kind: Int) {
    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * With no config set, every key reads as 0.
     */
    fun getNumber(key: String): Long = remoteConfig?.getLong(key) ?: 0L

    companion object {
        fun remoteConfigInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    }
}
