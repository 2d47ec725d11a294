/*
 * The link states are stateless singletons, so callers compare them by identity or with is.
 */
package tvconnection

/** The Samsung TV link states: the TV accepted this device. */
object ConnectedStatus : TvLinkStatus()

object ConnectingStatus : TvLinkStatus()

/** The TV refused this device. */
object BlockedStatus : TvLinkStatus()

object DisconnectedStatus : TvLinkStatus()
