// Stand-in for kotlin-reflect's VersionRequirementTable factory (obfuscated), and the base of a
// class lookup's result (MultiLambda kind 12).
package W2

open class p_2 {
    companion object {
        @JvmStatic
        fun d(table: Any?): Any? = table
    }
}
