package app.deviceinfo

/** A device that the LAN searcher found: its address and name. */
class DeviceInfo(val ip: String, val name: String?)
