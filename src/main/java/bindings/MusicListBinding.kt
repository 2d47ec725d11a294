package bindings

import androidx.recyclerview.widget.RecyclerView

/** A list dialog's binding: its recycler. */
class MusicListBinding(val recycler: RecyclerView?)
