// Stand-in for kotlin-reflect's FqName (obfuscated): a dotted name.
package y9

class c_2(val name: String) {
    override fun toString() = name
}
