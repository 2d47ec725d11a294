package downloads

import kotlinx.coroutines.Job

/** The media downloads running (the slideshow issue), by item. */
object DownloadRegistry {
    val tasks = HashMap<Any, Job>()
}
