/*
 * Holds only state and two optional callbacks; nothing here updates currentText or invokes them.
 */
package app.ui.input

/**
 * The text typed to the TV: [currentText] is what the field held at the last change; a typed
 * letter goes to [userOnTextChange] (view, letter, whole text), a shortened text to
 * [userOnDeleteClick] (view, whole text).
 */
class KeyboardInputView {
    var currentText: String = ""
    var userOnDeleteClick: ((KeyboardInputView, String) -> Unit)? = null
    var userOnTextChange: ((KeyboardInputView, String, String) -> Unit)? = null
}
