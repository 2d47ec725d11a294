/*
 * A strip of saved items, shown as a horizontal RecyclerView inside a container that this view
 * builds itself. The adapter's list is the strip's data; setupSlots empties it, and each slot
 * shows an item id. A press on the open cell calls onOpenBank, which the hosting tab sets.
 */
package com.bravovik.SkyDERemote.topstrip.top

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.clicks.ActionRunnable
import app.touch.PressTouchListener
import app.ui.input.DispatchRunnable

/** The strip of saved items over the smart remote; hidden while the item bank is open. */
class TopStripView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** Shows the strip with a fade-in, or hides it. */
    fun setShown(shown: Boolean) {
        if (shown) {
            alpha = 0f
            visibility = VISIBLE
            // Alpha is reset to 0 before the view turns visible, so it fades in from nothing over
            // 250 ms.
            animate().alpha(1f).setDuration(250).start()
        } else {
            // Hiding skips the fade.
            visibility = GONE
        }
    }

    /** The strip's slots list. */
    class StripAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        val items = ArrayList<stripitems.StripItem>()
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
            object : androidx.recyclerview.widget.RecyclerView.ViewHolder(android.widget.TextView(parent.context)) {}
        /** A slot shows its item's id; an empty slot shows nothing. */
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as android.widget.TextView).text = items[position].id
        }
    }

    var maxStripItems = 0
    val listAdapter = StripAdapter()

    /**
     * The property's own setter already has the JVM name setMaxStripItems(int), so this function
     * needs a different name to compile.
     */
    @JvmName("setMaxStripItemsTo")
    fun setMaxStripItems(count: Int) { maxStripItems = count }

    companion object {
        /** Clears the strip's slots before [count] new ones are filled. */
        @JvmStatic
        fun setupSlots(view: TopStripView, count: Int) {
            view.listAdapter.items.clear()
            // notifyDataSetChanged makes the list drop every slot it shows.
            view.listAdapter.notifyDataSetChanged()
        }
    }

    class Binding(val itemsRVContainer: ConstraintLayout, val itemsRV: androidx.recyclerview.widget.RecyclerView)

    /** The strip's rounded box that holds its slots, and the slots' list in it. */
    val binding = Binding(ConstraintLayout(context), androidx.recyclerview.widget.RecyclerView(context).also {
        it.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, HORIZONTAL, false)
        /**
         * listAdapter is declared above binding, so it already exists here; property initializers
         * run in declaration order.
         */
        it.adapter = listAdapter
    })

    init {
        addView(binding.itemsRVContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding.itemsRVContainer.addView(binding.itemsRV)
        // Both are posted, so they run later on the UI thread, after this init has finished.
        post(ActionRunnable(this, 6))
        post(DispatchRunnable(5, binding.itemsRVContainer, this))
    }

    /** Opens the item bank; set by the tab that shows the strip. */
    var onOpenBank: (() -> Unit)? = null

    /** The touch of the strip's "open" cell. */
    val cellTouchListener = PressTouchListener({ onOpenBank?.invoke() }, 0.0f, 6)
}
