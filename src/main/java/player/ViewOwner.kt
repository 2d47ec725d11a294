package player

/** The screen that owns a media controller (DeviceConnectionController.viewOwner): the slideshow screen. */
interface ViewOwner
