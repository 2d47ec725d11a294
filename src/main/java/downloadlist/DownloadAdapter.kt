package downloadlist

import app.brarolor.DeviceConnectionController

/** The download list's adapter, for the media controller that owns the list. */
class DownloadAdapter(val controller: DeviceConnectionController? = null)
