/*
 * One object implements both Play Services task listeners, so the same instance can be registered
 * for success and for failure. Each path sets the controller's tracks and then refreshes its
 * controls.
 */
package slideshow

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.StorageReference
import dialogbase.MusicDialogView

/** Kind 13: the music folder's listing arrived (its track names go to the controller) or failed (none). */
class MusicLoadCallback(val kind: Int, val controller: SlideshowMusicController, val dialog: MusicDialogView) :
    OnSuccessListener<Any?>, OnFailureListener {
    override fun onSuccess(result: Any?) {
        // result must be a List of StorageReference. Each name is the reference's last path
        // segment, which is the file name.
        controller.tracks = (result as List<*>).map { (it as StorageReference).name }
        controller.refreshControls()
    }

    override fun onFailure(e: Exception) {
        controller.tracks = emptyList()
        controller.refreshControls()
    }
}
