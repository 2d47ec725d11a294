package app.ads

/** Where an interstitial controller stands: waiting, running its pop cycle, or stopped for good. */
enum class AdState { IDLE, POPPING, CANCELED }
