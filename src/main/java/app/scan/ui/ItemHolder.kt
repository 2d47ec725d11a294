package app.scan.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.TopBarBinding2

/** A row of the scan results. */
class ItemHolder(val binding: TopBarBinding2) : RecyclerView.ViewHolder(binding.root)
