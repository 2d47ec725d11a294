package app.dialogs

/** The dialog listener that does nothing, under the name the help code uses. */
typealias EmptyDialogAction = removeads.IgnoreResultCallback
