package app.screen

import android.content.res.Resources

object DeviceUtil {
    fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
