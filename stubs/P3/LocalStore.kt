// Stand-ins for Firestore's LocalStore and its parts (obfuscated names): only the members
// DispatchRunnable kinds 9–11 use.
package P3

/** The persistence: runs named transactions and holds the reference delegate. */
class Persistence {
    val delegate = ReferenceDelegate()
    /**
     * Runs the action directly, with no transaction around it as Firestore's persistence has.
     */
    fun m(name: String, action: Runnable) = action.run()
    fun g() = delegate
}

class ReferenceDelegate { val removed = ArrayList<Any>(); fun l(key: Q3.h) { removed.add(key) } }

/** The mutation queue: e() its batches, m() stores the stream token. */
class MutationQueue { var token: Any? = null; fun e(): List<R3.i_2> = emptyList(); fun m(streamToken: com.google.protobuf.k_2) { token = streamToken } }

class LocalDocuments { fun b(keys: D3.h): Any = keys }
class References { var b_2: Any? = D3.h(); var c: Any? = D3.h() }
class TargetCache { val saved = ArrayList<F_2>(); fun k(data: F_2) { saved.add(data) } }

class g_2(val a: Persistence = Persistence()) {
    var c = MutationQueue()
    val f_2 = LocalDocuments()
    val h_2 = References()
    val i = TargetCache()
    val j = HashMap<Int, Any?>()
    var user: M3.e? = null
    fun c(newUser: M3.e) { user = newUser; c = MutationQueue() }

    companion object {
        /** Whether [updated] must be persisted over [old]. */
        @JvmStatic
        fun d(old: F_2, updated: F_2, change: Any?): Boolean = old != updated
    }
}

/** A view change: target [a], whether it is current [b], added keys [c] and removed keys [d]. */
class h(val a: Int, val b: Boolean, val c: List<Any>, val d: List<Any>)

/** A document reference held by a target. */
data class b(val key: Q3.h, val id: Int)

/** A posted start step of [store] ([kind] 0 the index manager, 1 the mutation queue). */
class f(val store: g_2, val kind: Int) : Runnable { override fun run() {} }

/** A target's data. */
data class F_2(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val f: Any?, val g: Any?, val h: Any?)
