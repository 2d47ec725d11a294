package handlers

/** The volume controller's resolve result: CallbackLambda kind 2 (DeviceFoundState or NoDeviceState). */
typealias ResultHandler = app.connection.ui.CallbackLambda
