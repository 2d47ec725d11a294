package app.choice

/** A screen that takes the picks of a bottom choice list (BottomChoiceHolder.host). */
interface BottomChoiceHost
