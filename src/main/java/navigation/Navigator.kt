/*
 * Suspending open and close; each passes null or the failure to completion.
 */
package navigation

/** A remote's navigator (open/close), offered by a ControllerProvider. */
interface Navigator {
    suspend fun open(completion: (Exception?) -> Unit)
    suspend fun close(completion: (Exception?) -> Unit)
}
