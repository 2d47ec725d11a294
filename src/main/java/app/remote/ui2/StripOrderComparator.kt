package app.remote.ui2

/** The bank's name for KeyComparator: kind 0 orders strip items by sortKey, kind 1 section headers by order. */
typealias StripOrderComparator<T> = KeyComparator<T>
