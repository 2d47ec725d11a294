/*
 * An empty value marks a button that sends no key itself.
 */
package buttons

/** The buttons of a remote's top bar; [value] is the key a plain button sends. */
enum class ButtonAction(val value: String) {
    KEYBOARD(""), INPUT(""), POWER("general_power"), TIMER(""), SEARCH("general_search")
}
