/*
 * Lets music code reach any in-layout dialog's binding and set what runs once the dialog is
 * dismissed.
 */
package dialogbase

/** An in-layout dialog as the music branches see it: its binding and its dismissed action. */
interface MusicDialogView {
    val binding: Any?

    fun setDialogDidDismissed(action: Runnable)
}
