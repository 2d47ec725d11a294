package app.samsung.remote

import tvconnection.TvLinkStatus

/** The Samsung TV link state while the TV shows its allow prompt and the user has not answered. */
object WaitingForPairing : TvLinkStatus()
