package app.ads

/** How a controller's shows count towards its group's cap. */
enum class AdFrequency { SCREEN_LIFE, SESSION_LIFE }
