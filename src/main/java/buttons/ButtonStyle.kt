package buttons

/** How a pressed button looks and feels. */
enum class ButtonStyle { NORMAL_BUTTON, CAST_TRACK_DOWNLOAD }
