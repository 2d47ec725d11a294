package volume

/** The remote screen's TV volume keys. */
enum class VolumeAction { VOLUME_UP, VOLUME_DOWN, MUTE }
