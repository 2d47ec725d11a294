package callbacks

import app.brarolor.DeviceConnectionController

/** Kind 12: the Samsung TV socket role's callback of [controller] (the Samsung issue). */
class ControllerCallback(val controller: DeviceConnectionController, val kind: Int)
