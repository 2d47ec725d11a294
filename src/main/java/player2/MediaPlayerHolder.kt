/*
 * Wraps MediaPlayer so the last path or URI given to setDataSource can be read back from
 * dataSource.
 */
package player2

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

class MediaPlayerHolder : MediaPlayer() {
    // Plain field, so no accessor clashes with setDataSource(String)
    @JvmField
    var dataSource: String? = null

    override fun setDataSource(path: String) {
        super.setDataSource(path)
        // Assigned only after super succeeds, so a call that throws keeps the old value.
        dataSource = path
    }

    override fun setDataSource(context: Context, uri: Uri) {
        super.setDataSource(context, uri)
        dataSource = uri.toString()
    }
}
