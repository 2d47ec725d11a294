package storage

/** The app's prefs store under the name the touch pad reads it by. */
object Prefs {
    @JvmStatic
    fun getInstance() = com.bravovik.SkyDERemote.App.prefs()
}
