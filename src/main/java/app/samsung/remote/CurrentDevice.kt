/*
 * Holds one nullable TV address that the whole app shares.
 */
package app.samsung.remote

/** The Samsung TV the remote talks to: its address is set where the TV's service is made. */
object CurrentDevice {
    /**
     * Volatile, so a write made on one thread is seen by readers on other threads.
     */
    @Volatile
    @JvmField
    var address: String? = null
}
