package app.volume.model

/** A TV the volume-device search found: the name it gives and its address. */
data class VolumeDevice(val name: String, val ip: String)
