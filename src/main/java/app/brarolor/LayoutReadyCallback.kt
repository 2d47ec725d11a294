/*
 * Once layout is done, hands the controller to ConnectCallback with no device.
 */
package app.brarolor

/** The remote screen is laid out: restore the saved TV, or wait for a choice. */
class LayoutReadyCallback(val controller: DeviceConnectionController) : () -> Unit {
    override fun invoke() {
        ConnectCallback(controller).invoke(null)
    }
}
