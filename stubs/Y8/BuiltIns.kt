// Stand-ins for kotlin-reflect's JVM built-ins set-up (obfuscated), read by SwitchLambda kinds 9-11:
// g_2 the Cloneable class builder (a its module, b_2 its container lookup; g and h the name and
// class id), Module and BuiltIns what it reads, a_2 a member scope, j_2 the JVM built-ins (k its
// module), p_2 the built-ins settings (g its owner).
package Y8

class g_2(@JvmField val a: Module, @JvmField val b_2: (Any?) -> Any?) {
    companion object {
        @JvmField
        val g = y9.f("Cloneable")

        @JvmField
        val h = y9.b(y9.c_2("kotlin"), y9.f("Cloneable"))
    }
}

class Module(private val builtIns: BuiltIns = BuiltIns()) {
    fun e(): BuiltIns = builtIns
}

class BuiltIns {
    fun e(): Any? = null
}

class a_2(val storageManager: O9.o_2, val owner: Any?)

class j_2(private val module: Any?) {
    fun k(): Any? = module
}

class p_2(val module: Any?, val storageManager: O9.l_2, val computation: A9.f) {
    fun g(): Owner = Owner(module)

    class Owner(@JvmField val a: Any?)
}
