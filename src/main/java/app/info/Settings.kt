/*
 * Reads the app's label and version from the package manager so that settings can display them.
 */
package app.info

import android.content.Context
import android.content.pm.PackageManager

/** The app's own information, as settings shows it. */
object Settings {
    class AppInfo(val name: String?)

    /** The app's label and its version when it has one, e.g. "Sky DE Remote 1.2"; null when the package can't be read. */
    @JvmStatic
    fun getAppInfo(context: Context): AppInfo? = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val label = context.applicationInfo.loadLabel(context.packageManager)
        /**
         * With no versionName, only the label is returned; otherwise the label and version are
         * joined by one space.
         */
        AppInfo(if (info.versionName == null) label.toString() else "$label ${info.versionName}")
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
