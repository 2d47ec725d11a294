// Stand-in for datatransport's TransportBackend and BackendRegistry (obfuscated F0; not served).
package F0

interface c_2 {
    /** Decorates an event for this backend. */
    fun a(event: H0.i_2): H0.i_2
}

fun interface BackendRegistry {
    /** The backend registered under [name], or null. */
    fun a(name: String): c_2?
}
