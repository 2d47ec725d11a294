/*
 * Describes deferred work by the no-argument function that will run it.
 */
package actions

/** Work that a posted runnable carries out later. */
interface PendingAction {
    val callback: () -> Unit
}
