// Stand-ins for WorkManager's internal helpers under their obfuscated names (TaskRunnable kinds 16 and
// 17): Processor.c hands a finished worker back, WorkerUpdater.b updates a work request.
package app.work

import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import app.helpers.GenerationalKey

class Processor {
    companion object {
        @JvmStatic
        fun c(processor: Processor, id: GenerationalKey, wrapper: WorkerWrapper) {}
    }
}

object WorkerUpdater {
    @JvmStatic
    fun b(future: SettableFuture<*>, workManager: WorkManagerImpl, request: WorkRequest) {}
}
