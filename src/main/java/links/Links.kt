package links

/** A row of the box's information whose value is a web link. */
class DirectLink(val name: String, val link: String?)

/** A row of the box's information: its name, the box's key and the value. */
class ProxiedLink(val name: String, val key: String, val value: String?)
