package remotepicker

/** The remote picker on a screen's top bar: its [host] activity and the remote it shows as chosen. */
class RemotePickerController(val host: Any?) {
    var selectedRemoteName: String? = null
}
