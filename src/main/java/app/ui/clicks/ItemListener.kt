package app.ui.clicks

/** The list dialog's role as listener of its StringListAdapter. */
interface ItemListener
