// Stand-ins for Firestore's RemoteStore (v_2), its streams (c_2, w_2 states), connectivity states (g_2)
// and header list (h), obfuscated names: only what DispatchRunnable kinds 9 and 16–19 use.
package T3

class Tracker(var a: Any? = null)

class v_2 {
    val e_2 = Tracker()
    var f_2 = false
    var restarts = 0
    fun d() { restarts++ }
}

enum class w_2 { Initial, Open, Error }
enum class g_2 { REACHABLE, UNREACHABLE }

open class c_2 {
    var started = false
    val received = ArrayList<Any>()
    var closedWith: Any? = null
    fun e(message: com.google.protobuf.a_2) { received.add(message) }
    fun d(): Boolean = started
    /**
     * Keeps only the status and ignores the state, which Firestore's stream moves to.
     */
    fun a(state: w_2, status: m8.p0_2) { closedWith = status }
}

class h { companion object { @JvmField val e: Set<String> = setOf("date", "x-google-backends", "x-google-netmon-label", "x-google-service", "x-google-gfe-request-trace") } }
