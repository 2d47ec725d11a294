package app.volume.model

/** A TV the volume-device search found. */
typealias VolumeDevice = devices.DeviceEntry
