/*
 * Sets the owner's ready flag when run; mode 0 also sets its locked flag.
 */
package app.ui

class OwnerStateRunnable(
    private val owner: FloatingRecycleController,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                owner.isReady = true
                owner.isLocked = true
            }
            else -> {
                owner.isReady = true
            }
        }
    }
}
