package stripitems

/** An item on the touch pad's strip. */
open class StripItem

/** A strip slot with no item. */
class EmptyStripItem : StripItem()
