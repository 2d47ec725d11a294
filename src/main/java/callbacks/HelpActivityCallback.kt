package callbacks

/** The help screen, as its load tasks see it. */
interface HelpActivityCallback
