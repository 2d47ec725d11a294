package settings

/** The remote settings an ad config reads. */
typealias SettingsReader = com.google.firebase.remoteconfig.FirebaseRemoteConfig
