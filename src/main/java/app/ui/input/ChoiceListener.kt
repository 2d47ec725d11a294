package app.ui.input

/** Receives what the user picks in a ChoiceController. */
interface ChoiceListener
