package items

/** a slideshow to cast. */
class ItemCheckable
