package app.brarolor

/** An entry of a choice list: its name and its image. */
class DeviceListItem(val name: String, val img: Int)
