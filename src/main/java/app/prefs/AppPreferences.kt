package app.prefs

import app.support.PrefsStore
import com.bravovik.SkyDERemote.App

/** The app's prefs store under this name: hands on App.prefs(). */
object AppPreferences {
    @JvmStatic
    fun getInstance(): PrefsStore = App.prefs()

    /** The name this phone gives itself when a TV is asked to pair with it. */
    @JvmStatic
    fun getDeviceName(): String = android.os.Build.MODEL

    /** Orders two nullable values, null first (the comparators' key order). */
    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
