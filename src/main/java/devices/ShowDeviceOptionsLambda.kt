package devices

/** Opens a saved device's options (edit it, pick its avatar). */
typealias ShowDeviceOptionsLambda = app.devicedetails.ConnectDeviceSuspendLambda
