package states

/** A state of the external-volume connection (idle, connecting, connected, failed …). */
abstract class VolumeConnectionState
