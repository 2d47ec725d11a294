/*
 * Gives a dialog's list an animator that can pause and resume the list's animation.
 */
package animations

import androidx.recyclerview.widget.RecyclerView

/** The music dialog's listener and the animator of its list. */
interface MusicDialogListener {
    val animator: ListAnimator

    interface ListAnimator {
        fun resume(list: RecyclerView)
        fun pause(list: RecyclerView)
    }
}
