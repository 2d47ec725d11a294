/*
 * A single-method callback that takes no arguments and can be written as a lambda.
 */
package app.remote.actions

/** What a confirmation popup does once the user confirms. */
fun interface ActionHandler {
    fun onAction()
}
