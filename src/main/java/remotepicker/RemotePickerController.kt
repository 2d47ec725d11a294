package remotepicker

/** The remote picker (the apps tab's current remote) under the name ActionLambda kind 13 uses. */
typealias RemotePickerController = apps.FragmentApps
