package smartdevices

/** The LAN TV (devices.DeviceEntry) under the name the volume states use. */
typealias SmartDevice = devices.DeviceEntry
