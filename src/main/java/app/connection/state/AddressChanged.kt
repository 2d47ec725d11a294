package app.connection.state

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice

/** of [ConnectionEvent] **/
data class AddressChanged(val device: ContactableDevice) : ConnectionEvent()
