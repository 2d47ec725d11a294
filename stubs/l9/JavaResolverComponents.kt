// Stand-ins for kotlin-reflect's Java resolver (obfuscated), read by SwitchLambda kinds 12 and
// 17-21: a_2 JavaResolverComponents (b the class finder, o the module, q the annotation type
// qualifier), e the type parameter resolver, d a lazy resolver (a its context).
package l9

class a_2(
    @JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d_2: Any?,
    @JvmField val e_2: Any?, @JvmField val f: Any?, @JvmField val h_2: Any?, @JvmField val i: Any?,
    @JvmField val j: Any?, @JvmField val k: Any?, @JvmField val l: Any?, @JvmField val m: Any?,
    @JvmField val n: Any?, @JvmField val o: Module, @JvmField val p: Any?, @JvmField val q: Qualifier,
    @JvmField val r: Any?, @JvmField val s: Any?, @JvmField val t: Any?, @JvmField val u: Any?,
    @JvmField val v: Any?, @JvmField val w: Any?
) {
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
