// Stand-in for a library type keyed by a string (KeyComparator kind 9).
package app.keys

class KeyHolder(val key: String?)
