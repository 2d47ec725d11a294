package app.choice

/** One entry of a bottom choice list, shown by its label. */
class Choice(val label: String)
