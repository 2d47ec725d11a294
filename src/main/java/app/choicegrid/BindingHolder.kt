package app.choicegrid

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A grid row that keeps its binding. */
class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
