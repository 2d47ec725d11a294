/*
 * Keeps one shared DisplayInfo, whose isConnected flag starts as false.
 */
package config

/** App-wide state of the display. */
object AppConfig {
    class DisplayInfo {
        var isConnected = false
    }

    private val displayInfo = DisplayInfo()

    @JvmStatic
    fun getDisplayInfo(): DisplayInfo = displayInfo
}
