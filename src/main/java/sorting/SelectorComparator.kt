/*
 * compareValues puts null before any value, so elements whose selector gives null sort first.
 */
package sorting

/** Orders by the value [selector] gives each element, smallest first. */
class SelectorComparator<T>(private val selector: (T) -> Comparable<*>?, private val kind: Int) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector(a), selector(b))
}
