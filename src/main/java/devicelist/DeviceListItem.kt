package devicelist

/** An entry of a floating list (name and code). */
typealias DeviceListItem = app.list.DeviceListItem
