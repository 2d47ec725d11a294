/*
 * A function object invoked when a balloon is dismissed; kind picks the reaction.
 */
package app.actions

/**
 * Run when a tooltip balloon closes. Kind 10: the slideshow duration tooltip, which the screen keeps
 * for the next drag, so nothing more is done.
 */
class BalloonDismissAction(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> {}
        }
    }
}
