package app.connection.state

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice

/** of [ConnectionState] **/
data class ConnectingToDevice(var device: ContactableDevice) : ConnectionState()
