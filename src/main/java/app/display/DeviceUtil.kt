package app.display

object DeviceUtil {
    @JvmStatic
    fun screenHeight(): Int = util.DeviceUtil.getScreenHeight()
}
