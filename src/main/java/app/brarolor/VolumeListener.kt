package app.brarolor

/** The volume controller's listener to the TV being connected: ExternalVolumeListener. */
typealias VolumeListener = ExternalVolumeListener
