// Stand-in for datatransport's TransportScheduleCallback (obfuscated E0; not served).
package E0

fun interface g_2 {
    /** Told the schedule result: null for success. */
    fun b(error: Exception?)
}
