// Stand-in for kotlin-reflect's JavaResolverComponents (obfuscated l9.a_2): a the storage, b and c
// the class finders (b_2 their class loader; h finds a Kotlin class), d_2 the deserialization
// resolver, x the synthetic class generator, j the source element factory.
package l9

class a_2(
    @JvmField val a: Any?,
    @JvmField val b: Finder,
    @JvmField val c: Finder,
    @JvmField val d_2: Resolver,
    @JvmField val x: Any?,
    @JvmField val j: Sources,
) {
    class Finder(@JvmField val b_2: Any?) {
        fun h(classId: y9.b, version: Any?): f2.f0_2? = null
    }

    class Components(@JvmField val c: Any?, @JvmField val s: Deserializer)

    class Deserializer {
        fun a(classId: Any?, data: Any?): Z8.e? = null
    }

    class Resolver(private val components: Components) {
        fun c() = components
        fun f(kotlinClass: e9.b): Any? = null
    }

    class Sources {
        fun c(element: Any?): Any? = element
    }
}
