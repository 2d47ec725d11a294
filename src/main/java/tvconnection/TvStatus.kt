package tvconnection

import com.bumptech.glide.c_2

/** The Samsung TV link states: the TV accepted this device. */
object ConnectedStatus : c_2()

object ConnectingStatus : c_2()

/** The TV refused this device. */
object BlockedStatus : c_2()

object DisconnectedStatus : c_2()
