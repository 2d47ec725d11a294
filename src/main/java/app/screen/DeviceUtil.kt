package app.screen

/** The screen-height helper under the name the device-details sheet and drag handle use. */
typealias DeviceUtil = app.display.DeviceUtil
