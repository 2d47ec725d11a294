package items

/** an image to cast. */
class ItemTappable
