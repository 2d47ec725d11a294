// Stand-in for a library type holding an index (KeyComparator's last kind).
package app.holders

class IndexHolder(val index: Any?)
