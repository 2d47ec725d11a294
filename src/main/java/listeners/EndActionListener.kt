/*
 * A Runnable that calls the stored action each time it runs.
 */
package listeners

/** Runs [action] when an animation ends. [kind] names the caller's animation. */
class EndActionListener(private val action: () -> Unit, private val kind: Int) : Runnable {
    override fun run() {
        action()
    }
}
