// Stand-in for kotlin-reflect's BuiltInsPackageFragment (obfuscated): what a built-ins file holds;
// B its member scope once built (else Z8.P.a), J() its class scope, R0 initialises it.
package M9

class d(val fqName: y9.c_2, val storageManager: O9.o_2, val module: Z8.z_2, val proto: t9.E_2, val version: u9.a_2) {
    @JvmField
    var B: Any? = null
    var components: Any? = null

    fun J(): Any = B ?: N9.r_2()

    fun R0(components: Any?) {
        this.components = components
    }
}
