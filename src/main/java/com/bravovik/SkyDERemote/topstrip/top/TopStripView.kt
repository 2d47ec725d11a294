package com.bravovik.SkyDERemote.topstrip.top

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The strip of saved items over the smart remote; hidden while the item bank is open. */
class TopStripView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** Shows the strip with a fade-in, or hides it. */
    fun setShown(shown: Boolean) {
        if (shown) {
            alpha = 0f
            visibility = VISIBLE
            animate().alpha(1f).setDuration(250).start()
        } else {
            visibility = GONE
        }
    }

    /** The strip's slots list. */
    class StripAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        val items = ArrayList<stripitems.StripItem>()
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
            object : androidx.recyclerview.widget.RecyclerView.ViewHolder(android.view.View(parent.context)) {}
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {}
    }

    class Binding(val itemsRV: androidx.recyclerview.widget.RecyclerView)

    var maxStripItems = 0
    val listAdapter = StripAdapter()
    val binding = Binding(androidx.recyclerview.widget.RecyclerView(context).also {
        it.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, HORIZONTAL, false)
        it.adapter = listAdapter
        addView(it)
    })

    @JvmName("setMaxStripItemsTo")
    fun setMaxStripItems(count: Int) { maxStripItems = count }

    companion object {
        /** Clears the strip's slots before [count] new ones are filled. */
        @JvmStatic
        fun setupSlots(view: TopStripView, count: Int) {
            view.listAdapter.items.clear()
            view.listAdapter.notifyDataSetChanged()
        }
    }
}
