// Stand-ins for OkHttp's RealConnection, RealCall and CallReference (obfuscated xa.*), types of the
// connection-pool part bundled inside app.connection.TvConnection.
package xa

import ta.Address
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/** The route of a connection: `a` is its address. */
class Route(@JvmField val a: Address)

/**
 * Eligibility here checks only the no-new-calls flag and host; OkHttp also checks call limits, the
 * full address and HTTP/2 coalescing.
 */
class RealConnection(@JvmField val b_2: Route) {
    /** The HTTP/2 connection, null for HTTP/1. */
    @JvmField var g: Any? = null
    /** The calls that hold this connection. */
    @JvmField val p: MutableList<Reference<*>> = ArrayList()
    /** No new calls. */
    @JvmField var j = false
    /** When the connection became idle, in nanoseconds. */
    @JvmField var q = 0L

    /** Whether this connection can carry a call to the address. */
    fun i(address: Address, routes: List<*>?): Boolean = !j && address.i == b_2.a.i
}

class RealCall {
    var connection: RealConnection? = null

    /** Takes the pooled connection for this call. */
    fun b(connection: RealConnection) {
        this.connection = connection
        connection.p.add(CallReference(this, null))
    }
}

/** A weak reference to a call; `a` is the stack trace of where the call was made. */
class CallReference(call: RealCall, @JvmField val a: Any?) : WeakReference<RealCall>(call)
