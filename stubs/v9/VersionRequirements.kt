// Stand-in for kotlin-reflect's VersionRequirementTable (obfuscated); b is the empty table.
package v9

class g_2(val requirements: List<Any?>) {
    companion object {
        @JvmField
        val b = g_2(emptyList())
    }
}
