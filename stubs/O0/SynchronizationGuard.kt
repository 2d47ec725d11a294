// Stand-in for datatransport's SynchronizationGuard (obfuscated O0; not served): runs a critical
// section.
package O0

fun interface j_2 {
    fun D(section: Runnable): Any?
}
