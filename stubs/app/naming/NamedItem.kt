// Stand-in for a library type with a name, compared by KeyComparator kind 3.
package app.naming

interface NamedItem {
    fun getName(): String?
}
