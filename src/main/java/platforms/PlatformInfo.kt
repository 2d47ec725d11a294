package platforms

/** The platform a device was connected on, by name. */
data class PlatformInfo(val name: String)
