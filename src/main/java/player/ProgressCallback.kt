/*
 * Routes one callback value to a download progress view by a kind fixed at construction; kind 2,
 * and every kind other than 0 and 1, just fires the view's action click.
 */
package player

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import download.DownloadAction
import download.DownloadProgressView

class ProgressCallback(
    private val binding: DownloadProgressView,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?): Unit = when (kind) {
        0 -> {
            val progress = (it as Number).toFloat()
            val progressRing: CircularProgressBar = binding.binding.progressRing
            progressRing.setProgressWithAnimation(progress)
            Unit
        }
        1 -> {
            // A null error means success and sets PLAY; a non-null error is printed and sets
            // DOWNLOAD.
            val e = it as Exception?
            e?.let {
                println(e.localizedMessage)
                binding.setAction(DownloadAction.DOWNLOAD)
            } ?: binding.setAction(DownloadAction.PLAY)
            Unit
        }
        2 -> {
            binding.onActionClick()
            Unit
        }
        else -> {
            binding.onActionClick()
            Unit
        }
    }
}
