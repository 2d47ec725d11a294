package app.main

/** The remote screen's own listener, kept by it and given nothing to hear. */
class ActivityListener(private val activity: BaseRemoteActivity)
