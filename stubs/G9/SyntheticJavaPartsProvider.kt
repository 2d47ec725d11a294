// Stand-in for kotlin-reflect's SyntheticJavaPartsProvider (obfuscated G9.a_2): c adds the
// generated nested classes of a name (none here).
package G9

class a_2 {
    fun c(context: Any?, owner: Any?, name: y9.f, result: MutableList<Z8.e>) {}
}
