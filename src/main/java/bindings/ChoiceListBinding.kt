package bindings

import androidx.recyclerview.widget.RecyclerView

/** The media choice list's binding (the slideshow issue). */
class ChoiceListBinding(val recyclerView: RecyclerView)
