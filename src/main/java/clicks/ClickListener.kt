package clicks

/** Listens to a dialog's clicks. */
interface ClickListener
