// Stand-ins for kotlin stdlib collection helpers under renamed names; they hand on to the stdlib.
package listutil

object IterableSizes {
    fun estimate(values: Iterable<*>): Int = if (values is Collection<*>) values.size else 10
}

object ListHelpers {
    fun headOrNull(values: List<*>): Any? = values.firstOrNull()
}
