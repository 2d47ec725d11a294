package bindings

import androidx.recyclerview.widget.RecyclerView

/** The media choice list's binding. */
class ChoiceListBinding(val recyclerView: RecyclerView)
