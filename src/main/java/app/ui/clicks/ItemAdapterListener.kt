package app.ui.clicks

/** The list popup's role as listener of its ItemAdapter. */
interface ItemAdapterListener
