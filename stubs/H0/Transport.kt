// Stands for datatransport internals (obfuscated H0): TransportImpl (s_2) and its context (t_2),
// TransportRuntime (u_2) and its uploader (v_2). Nothing is sent anywhere here.
package H0

import E0.c_2

/** A transport context: a(priority) is the same context at that priority. */
class t_2(val priority: c_2 = c_2.DEFAULT) {
    fun a(priority: c_2) = t_2(priority)
}

/** A transport over a context. */
class s_2<T>(@JvmField val a: t_2)

/** Uploads a context's pending events; [attempt] counts the tries. */
class v_2 {
    /**
     * Uploads nothing, unlike datatransport's Uploader.
     */
    fun a(context: t_2, attempt: Int) {}
}

/** The transport runtime. */
class u_2 private constructor() {
    @JvmField val d = v_2()

    companion object {
        private val instance = u_2()
        @JvmStatic fun a() = instance
    }
}
