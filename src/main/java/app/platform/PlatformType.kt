package app.platform

/** The platform a remote is connected to. */
enum class PlatformType { USER_PLATFORM_SKY, USER_PLATFORM_SMARTCAST }
