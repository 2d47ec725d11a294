// Stand-in for kotlin-reflect's operator-convention check (obfuscated e): a test with a description.
package V9

abstract class e(val description: String) {
    abstract fun a(functionDescriptor: Z8.t_2): Boolean
}
