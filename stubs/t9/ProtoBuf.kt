// Stand-ins for kotlin-reflect's ProtoBuf messages (obfuscated): E_2 PackageFragment with its
// parser D, e0 VersionRequirementTable.
package t9

class E_2 : z9.a_2() {
    class Parser {
        /**
         * Reads nothing from input, unlike the real parser.
         */
        fun a(input: z9.e, registry: z9.g_2): Any = E_2()
    }

    companion object {
        @JvmField
        val D = Parser()
    }
}

class e0(@JvmField val b: List<Any?>)
