/*
 * A contract for a music preview that holds its controller and redraws on refresh.
 */
package preview

/** The music preview view: its controller ([callback]) and its refresh. */
interface MusicPreviewView {
    val callback: Any?

    fun refresh()
}
