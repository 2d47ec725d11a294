package runnables

/** The media preview's progress task (the slideshow issue). */
abstract class ReconnectTask : Runnable
