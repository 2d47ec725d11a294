// Stand-in for datatransport's DefaultScheduler and its persist critical section (obfuscated M0;
// not served): [c] the backend registry, [e] the synchronization guard, [f] its logger.
package M0

import java.util.logging.Logger

class b(@JvmField val c: F0.BackendRegistry, @JvmField val e: O0.j_2) {
    /** Events handed to the store by the critical section. */
    val stored = ArrayList<Pair<H0.j_2, H0.i_2>>()

    companion object {
        @JvmField val f: Logger = Logger.getLogger(b::class.java.name)
    }
}

/** The critical section that persists [event] for [context]. */
class a_2(val scheduler: b, val context: H0.j_2, val event: H0.i_2, val kind: Int) : Runnable {
    override fun run() {
        scheduler.stored.add(context to event)
    }
}
