package app.ui.input

import app.brarolor.DeviceListItem

/** Receives what the user picks in a ChoiceController. */
interface ChoiceListener {
    /** An entry was picked; [nickname] is the name field's text then. */
    fun onChoice(nickname: String, item: DeviceListItem) {}
}
