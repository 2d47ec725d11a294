package expandable

/** A group of an expandable list: its title and rows. */
open class ComponentGroup(val title: String, val items: List<Any>)
