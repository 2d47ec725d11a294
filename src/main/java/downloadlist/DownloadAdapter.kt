package downloadlist

import app.brarolor.DeviceConnectionController

/** The download list's adapter (the slideshow issue), for the media controller that owns the list. */
class DownloadAdapter(val controller: DeviceConnectionController? = null)
