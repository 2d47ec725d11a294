package app.scan.ui

import androidx.recyclerview.widget.RecyclerView
import databinding.RootAndScanRowBinding

/** A row of the scan results. */
class ItemHolder(val binding: RootAndScanRowBinding) : RecyclerView.ViewHolder(binding.root)
