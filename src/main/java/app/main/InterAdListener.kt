package app.main

import app.ads.AdSessionBase

/** Hears the remote screen's interstitial group; the screen needs none of its hooks beyond the defaults. */
class InterAdListener(private val activity: BaseRemoteActivity) : AdSessionBase()
