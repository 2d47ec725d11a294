// Stand-in for Firebase Storage's list request task (renamed): lists the reference's folder in the
// stand-in storage and completes [result] with the item references.
package storagetasks

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.StorageReference

class ListRequestTask(private val reference: StorageReference, private val pageToken: String?, private val result: TaskCompletionSource<Any?>) : Runnable {
    override fun run() {
        // pageToken is ignored; Firebase pages listings into a ListResult.
        result.setResult(StorageReference.folders[reference.path].orEmpty().map { reference.c(it) })
    }
}
