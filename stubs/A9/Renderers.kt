// Stand-ins for kotlin-reflect internals (obfuscated): h.c the FqName renderer, f a merged lambda.
package A9

class h {
    fun w(descriptor: Z8.k_2): String = descriptor.toString()

    companion object {
        @JvmField
        val c = h()
    }
}

class f(val target: Any?, val kind: Int)
