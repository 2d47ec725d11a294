/*
 * Both sizes come from Resources.getSystem(), so no Context is needed to call them.
 */
package util

import android.content.res.Resources

/** The screen's size in pixels. */
object DeviceUtil {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
