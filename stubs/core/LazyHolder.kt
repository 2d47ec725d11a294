// Stand-in for kotlin-reflect's lazy value holder in the Java resolution context (renamed).
package core

class LazyHolder(val value: Any?)
