// Stand-in for kotlin-reflect's VersionRequirementTable factory (obfuscated).
package W2

object p_2 {
    @JvmStatic
    fun d(table: Any?): Any? = table
}
