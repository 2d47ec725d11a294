package tvconnection

/** The base of a Samsung TV link status (ConnectedStatus …, WaitingForPairing). */
abstract class TvLinkStatus
