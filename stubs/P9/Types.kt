// Stand-ins for kotlin-reflect internals (obfuscated): O_2 KotlinType (f its declaration), I_2 a
// merged lambda that carries its kind, owner and block.
package P9

abstract class O_2 {
    abstract fun f(): Z8.k_2?
}

class I_2(val kind: Int, val owner: Any?, val block: Any)
