// Stand-in for Google Mobile Ads' internal task (not served): SwitchRunnable kind 15.
package adtasks

fun interface AdTask {
    fun execute()
}
