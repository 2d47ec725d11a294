/*
 * Builds the item bank in code: a content layout holding a full-size RecyclerView, plus a grip
 * strip along the top whose touch listener drags the bank. Scrolling the grid is tracked by
 * ScrollOffsetListener. A tap on an item runs ItemGroupAction with the item's group looked up in
 * idToGroupMap. close animates the top margin down to the parent's height and hands the finish to
 * BankViewRunnable. The callback and delegate holders are set through the JVM-named setters.
 */
package app.remote.ui2

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.remote.strip.SortableItem
import app.remote.strip.StripGroup
import app.viewutil.ViewUtils

/** The item bank: a grid of the items not in the top strip, grouped under headers, that slides over the remote. */
class BankItemView(context: Context) : ConstraintLayout(context) {
    /**
     * A hand-written ViewBinding whose root is the bank view itself.
     */
    class Binding(private val rootView: BankItemView, val content: ConstraintLayout, val itemsRV: RecyclerView) : ViewBinding {
        override fun getRoot() = rootView
    }

    val binding: Binding
    /**
     * lateinit: it must be set from outside before it is read, or the read throws.
     */
    lateinit var listAdapter: GridSectionAdapter
    /**
     * Maps item ids to their groups. An id missing from the map makes a tap do nothing.
     */
    var idToGroupMap = HashMap<String, StripGroup>()
    /** The bank's rest position, in px below the top of its parent. */
    var topOffset = 0
    var parentY = 0
    var currRVYScroll = 0
    /** Told when the bank closes (a SessionBuilder with the screen that opened it). */
    var listener: Any? = null
    var maximizeListener: Runnable? = null
    /** The strip controller that opened the bank, and what the bank's close runs. */
    var callback: Any? = null
    var collectionDelegate: Any? = null
    var closeAction: Runnable? = null

    /**
     * JvmName keeps this method's JVM signature from clashing with the setter generated for the
     * callback property.
     */
    @JvmName("setCallbackTo")
    fun setCallback(callback: Any) { this.callback = callback }

    /**
     * Renamed on the JVM for the same reason as setCallbackTo, to avoid clashing with the
     * collectionDelegate property's setter.
     */
    @JvmName("setCollectionDelegateTo")
    fun setCollectionDelegate(delegate: Any) { collectionDelegate = delegate }

    init {
        val content = ConstraintLayout(context)
        val itemsRV = RecyclerView(context)
        content.addView(itemsRV, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        binding = Binding(this, content, itemsRV)
        // Keeps the scroll position of the grid current as it scrolls.
        itemsRV.addOnScrollListener(ScrollOffsetListener(this))
        // The grip along the top edge drags the bank.
        val grip = android.view.View(context).apply { id = com.bravovik.SkyDERemote.R.id.dragHandle }
        grip.setOnTouchListener(TouchListener(this, 0))
        // The grip is 24 dp tall, converted to px; at density 3 that is 72 px.
        addView(grip, LayoutParams(LayoutParams.MATCH_PARENT, (24 * resources.displayMetrics.density).toInt()))
    }

    /** A tapped item leaves the bank (for the strip). */
    fun onItemClick(item: SortableItem) {
        idToGroupMap[item.id]?.let { ItemGroupAction(this, item, it, 1).invoke() }
    }

    /** Slides the bank down out of its parent, then removes it. */
    fun close() {
        // If the parent is not a ConstraintLayout, close does nothing.
        val parent = parent as? ConstraintLayout ?: return
        // The top margin moves to the parent's measured height, just below its bottom edge, over
        // 200 ms.
        ViewUtils.animateMargin(this, ConstraintSet.TOP, ConstraintSet.TOP, parent, ConstraintSet.TOP, parent.measuredHeight, 200L, BankViewRunnable(parent, this), 80)
    }
}
