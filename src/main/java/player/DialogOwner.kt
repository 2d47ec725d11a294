package player

/** A screen that hosts the media controller's dialogs (DeviceConnectionController.dialogHost). */
interface DialogOwner : ViewOwner
