package interstitial

/** The remote-config keys of the first interstitial's window, in seconds. */
class InterAdConfig(val minSecsKey: String, val maxSecsKey: String)
