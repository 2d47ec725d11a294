/*
 * show adds the list to the parent once. pick removes it, clears list and passes the choice to the
 * host. adapter must be set before show, because the list takes whatever it holds at that moment.
 */
package app.choice

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.slideshow.SlideshowFragment

/** The slideshow's resolution picker: a list at the bottom of the screen; a pick goes to [host]. */
class BottomChoiceHolder {
    var host: SlideshowFragment? = null
    var adapter: BottomChoiceAdapter? = null
    var list: RecyclerView? = null

    val choices = listOf(Choice("1280 × 720"), Choice("1920 × 1080"), Choice("3840 × 2160"))

    fun show(parent: ViewGroup) {
        // Calling show again while the list is on screen does nothing.
        if (list != null) return
        list = RecyclerView(parent.context).also {
            it.layoutManager = LinearLayoutManager(parent.context)
            it.adapter = adapter
            it.setBackgroundColor(0xFF202020.toInt())
            // The params assume a ConstraintLayout parent, and pin the list to its bottom.
            parent.addView(it, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            })
        }
    }

    fun pick(choice: Choice) {
        list?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // Cleared so that the next show builds a new list.
        list = null
        // With no host, the pick is dropped after the list has closed.
        host?.setResolution(choice)
    }
}
