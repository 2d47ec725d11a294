// Stand-ins for kotlin-reflect's lazy Java descriptors (obfuscated): i_2 a Java class descriptor
// (D its context, B its Java class), p_2 a Java package scope, u_2 a package fragment (o its
// Java package, f_2 its name).
package m9

class i_2(@JvmField val D: D3.p_2, private val container: Any?, @JvmField val B: Any?, val additional: Z8.e?) {
    fun f_3(): Any? = container
}

class p_2(val context: Any?, val javaPackage: f9.y_2)

class u_2(@JvmField val o: Package) {
    class Package(@JvmField val f_2: y9.c_2)

    /** The context its classes are resolved in (MultiLambda kind 12). */
    lateinit var b_2: D3.p_2
}
