/*
 * Wraps one Firebase Remote Config instance behind several property names: remoteConfig and
 * settings both read and write the same source field. While source is unset, load and getLong fall
 * back to the library's default instance.
 */
package adconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's remote settings (ad delays, limits), read from Firebase Remote Config. */
class AdConfig(val kind: Int) {

    var source: FirebaseRemoteConfig? = null

    /** The source, under the name the remote screen sets it by. */
    var remoteConfig: FirebaseRemoteConfig?
        get() = source
        set(value) { source = value }

    /** Fetches and activates the remote values, then runs [callback] whatever the result. */
    fun load(callback: Runnable) {
        // The fallback instance is not stored, so source is still null after load returns.
        val config = source ?: obtain()
        // The completion listener fires on success and on failure, so callback still runs when the
        // fetch fails, for example offline.
        config.fetchAndActivate().addOnCompleteListener { callback.run() }
    }

    /**
     * For a key with no remote or default value, the library returns 0.
     */
    fun getLong(key: String): Long = (source ?: obtain()).getLong(key)

    /**
     * All three factory methods return the same default instance from
     * FirebaseRemoteConfig.getInstance().
     */
    companion object {
        @JvmStatic
        fun obtain(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        @JvmStatic
        fun remoteConfigInstance(): FirebaseRemoteConfig = obtain()

        /** The remote settings a new config reads. */
        @JvmStatic
        fun createDefaultSettings(): FirebaseRemoteConfig = obtain()
    }

    /** The source, under the name the remote screen reads it by. */
    var settings: FirebaseRemoteConfig?
        get() = source
        set(value) { source = value }
}
