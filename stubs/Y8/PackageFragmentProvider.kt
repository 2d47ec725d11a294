// Stand-in for kotlin-reflect's deserialized package-fragment provider (obfuscated): d(fqName) finds
// a package fragment, property d is the deserialization components it is initialised with.
package Y8

abstract class r_2(@JvmField val d: L9.i_2) {
    abstract fun d(fqName: y9.c_2): M9.d?
}
