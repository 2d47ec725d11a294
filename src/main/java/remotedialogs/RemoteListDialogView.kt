package remotedialogs

/** The remote chooser popup under the name ActionLambda kind 13 uses. */
typealias RemoteListDialogView = app.remote.ui.RemoteView
