// Stand-in for a library's scheduled task (obfuscated, not served): SwitchRunnable kind 3.
package scheduling

open class ScheduledTask {
    @JvmField var scheduledAt: Long = -1L
    open fun fire(reason: Int) {}

    companion object {
        @JvmField val LOCK = Any()
    }
}
