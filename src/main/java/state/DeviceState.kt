package state

/** The device's connection state as the remote screen shows it. */
typealias DeviceState = app.connection.ui.ConnectionStatus
