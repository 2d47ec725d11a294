package app.choicegrid

/** The screen that hosts the item bank (the smart remote tab). */
interface ControllerHost
