package app.prefs

/** The app's settings of the phone itself. */
object AppPreferences {
    /** The name this phone gives itself when a TV is asked to pair with it. */
    @JvmStatic
    fun getDeviceName(): String = android.os.Build.MODEL
}
