package player

/** The screen that owns a media controller (DeviceConnectionController.dialogHost): the slideshow screen. */
interface ViewOwner
