package ads

/** The interstitial controller, under the name the remote screen uses. */
typealias AdController = app.ads.AdController
