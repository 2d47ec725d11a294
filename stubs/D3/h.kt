// Stand-in for Firestore's ImmutableSortedSet (obfuscated name): a() inserts, d() removes; both give a new set.
package D3

/**
 * Unordered, unlike ImmutableSortedSet.
 */
class h(val items: Set<Any?> = emptySet()) {
    fun a(item: Any?) = h(items + item)
    fun d(item: Any?) = h(items - item)
}
