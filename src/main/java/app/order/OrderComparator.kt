package app.order

import java.util.Comparator

class OrderComparator(val direction: Int) :
    Comparator<Comparable<Any>> {

    //Comparing asc or desc by the direction
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = when (direction) {
        // Any direction other than NATURAL_ORDER sorts in descending order.
        NATURAL_ORDER -> a.compareTo(b)
        else -> b.compareTo(a)
    }

    /**
     * Returns a comparator that imposes the reverse ordering of this one.
     */
    override fun reversed(): Comparator<Comparable<Any>> = when (direction) {
        // Returns one of the shared singletons instead of making a new comparator.
        NATURAL_ORDER -> REVERSE
        else -> NATURAL
    }

    companion object {
        private const val NATURAL_ORDER = 0
        private const val REVERSE_ORDER = 1
        @JvmField
        val NATURAL = OrderComparator(NATURAL_ORDER)
        @JvmField
        val REVERSE = OrderComparator(REVERSE_ORDER)
    }
}
