package remotes

/** The kinds of remote the user picks from; the last one picked is kept by name. */
enum class DeviceCategory {
    TV, SET_TOP_BOX, STREAMING_DEVICE;

    companion object {
        @JvmStatic
        fun fromName(name: String): DeviceCategory? = values().firstOrNull { it.name == name }
    }
}
