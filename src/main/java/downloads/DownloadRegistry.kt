/*
 * A process-wide map from an item key to the Job downloading it.
 */
package downloads

import kotlinx.coroutines.Job

/** The media downloads running, by item. */
object DownloadRegistry {
    val tasks = HashMap<Any, Job>()
}
