package app.ui.clicks

import androidx.recyclerview.widget.RecyclerView
import databinding.StringListItemBinding

/** A list row and its binding. */
class StringListHolder(val binding: StringListItemBinding) : RecyclerView.ViewHolder(binding.root)
