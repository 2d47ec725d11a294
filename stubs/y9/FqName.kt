// Stand-in for kotlin-reflect's FqName (obfuscated): a dotted name.
package y9

class c_2(val name: String) {
    override fun toString() = name

    fun b(): String = name
    fun d(): Boolean = name.isEmpty()
    /**
     * Root yields root; kotlin-reflect's parent() throws there.
     */
    fun e(): c_2 = c_2(name.substringBeforeLast('.', ""))
    override fun equals(other: Any?) = other is c_2 && other.name == name
    override fun hashCode() = name.hashCode()
}
