package app.components

/** Hears of the info list (its owner, the device details). */
interface ItemListener
