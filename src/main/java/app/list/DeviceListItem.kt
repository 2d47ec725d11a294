package app.list

/** A row of the language list: its shown name and the language code it stores. */
class DeviceListItem(val name: String?, val languageCode: String?)
