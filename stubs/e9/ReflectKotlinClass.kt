// Stand-in for kotlin-reflect's ReflectKotlinClass (obfuscated e9.b): a the class, b its header
// (d its kind).
package e9

class Header(@JvmField val d: s9.a_2)

class b(@JvmField val a: Class<*>, @JvmField val b: Header)
