package devices

/** The view whose saved device's options open: the device-details sheet. */
typealias DeviceRowView = app.devicedetails.BottomDeviceDetailsDialogView

/** Opens a saved device's options (edit it, pick its avatar). */
typealias ShowDeviceOptionsLambda = app.devicedetails.ConnectDeviceSuspendLambda
