package stripitems

/** An item on the touch pad's strip, by its id. */
open class StripItem(val id: String = "")

/** A strip slot with no item. */
class EmptyStripItem : StripItem()
