/*
 * key lowercases the constant name, so CAST_TRACK_DOWNLOAD gives cast_track_download.
 */
package buttons

/** How a pressed button looks and feels. */
enum class ButtonStyle {
    NORMAL_BUTTON, CAST_TRACK_DOWNLOAD;

    /** The name an ad placement goes by. */
    fun key(): String = name.lowercase()
}
