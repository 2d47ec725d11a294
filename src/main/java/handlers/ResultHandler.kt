package handlers

import app.brarolor.ConnectingState
import app.brarolor.DeviceConnectionController
import app.brarolor.FailedState
import devices.DeviceEntry

/** Kind 2: the TV resolved for the volume is connected, or the resolve failed. */
class ResultHandler(val controller: DeviceConnectionController, val kind: Int) : (DeviceEntry?) -> Unit {
    override fun invoke(device: DeviceEntry?) {
        if (device != null) controller.updateState(ConnectingState(device))
        else controller.updateState(FailedState(Exception("Error: TV not found")))
    }
}
