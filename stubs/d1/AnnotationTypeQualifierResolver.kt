// Stand-in for kotlin-reflect's signature enhancement context (obfuscated d1.J_2): d_2 the
// resolver context, e_2 the type position (i9.a_2).
package d1

class J_2(@JvmField val d_2: Any?, @JvmField val e_2: Any?)
