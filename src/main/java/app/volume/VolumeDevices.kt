package app.volume

// The names CallbackLambda 1 and 2 use for the volume-device list: the listener that vets each TV
// found, the volume controller (its view is the scan dialog's presenter, whose devicesAdapter is the
// scan list) and the controller's states.
typealias ExternalVolumeScreen = app.brarolor.ExternalVolumeListener
typealias ExternalVolumeController = app.brarolor.DeviceConnectionController
/** Looking for a TV. */
typealias SearchingState = app.brarolor.DiscoverState
/** The saved TV was seen again at index target of the scan list: connect to it. */
typealias ReconnectState = app.brarolor.ResolveState
typealias DeviceFoundState = app.brarolor.ConnectingState
typealias NoDeviceState = app.brarolor.IdleState
