package app.remote.ui

/** Told by the remote chooser which remote was picked (the apps tab). */
interface RemoteCallback
