// Stand-in for the bundled TV-control library's background runner (renamed, not served).
package util

object AppExecutor {
    @JvmStatic
    fun runInBackground(action: Runnable) = Tasks.execute(false, action)
}
