// Stand-ins for kotlin-reflect's Java resolver (obfuscated), read by SwitchLambda kinds 12 and
// 17-21: a_2 JavaResolverComponents (b the class finder, o the module, q the annotation type
// qualifier), e the type parameter resolver, d a lazy resolver (a its context). Read by MultiLambda
// kinds 11 and 12: a the storage, b and c the class finders (b_2 their class loader; h finds a Kotlin
// class), d_2 the deserialization resolver, x the synthetic class generator, j the source factory.
package l9

class a_2(
    @JvmField val a: Any?, @JvmField val b: ClassFinder, @JvmField val c: ClassFinder, @JvmField val d_2: Resolver,
    @JvmField val e_2: Any?, @JvmField val f: Any?, @JvmField val h_2: Any?, @JvmField val i: Any?,
    @JvmField val j: Sources, @JvmField val k: Any?, @JvmField val l: Any?, @JvmField val m: Any?,
    @JvmField val n: Any?, @JvmField val o: Module, @JvmField val p: Any?, @JvmField val q: Qualifier,
    @JvmField val r: Any?, @JvmField val s: Any?, @JvmField val t: Any?, @JvmField val u: Any?,
    @JvmField val v: Any?, @JvmField val w: Any?
) {
    @JvmField var x: Any? = null

    class ClassFinder(@JvmField val b_2: Any?) {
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

    class Module {
        fun e(): Finder = Finder()
    }

    class Finder {
        fun i(fqName: Any?): Found = Found()
    }

    class Found {
        fun h(): Any? = null
    }

    class Qualifier {
        fun b(defaults: i9.u_2, annotations: Any?): Any? = null
    }
}

interface e

class d(@JvmField val a: Any?)
