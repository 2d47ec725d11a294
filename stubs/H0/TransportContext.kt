// Stand-in for datatransport's TransportContext and EventInternal (obfuscated H0, bundled;
// datatransport is not served): only what ViewActionRunnable kind 2 reads.
package H0

/** TransportContext. */
open class q_2

/** AutoValue_TransportContext: [a] the backend name. */
class j_2(@JvmField val a: String) : q_2()

/** EventInternal. */
open class i_2
