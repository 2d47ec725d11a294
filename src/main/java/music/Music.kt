/*
 * The music list's pieces: a presenter owning one adapter that shows each Track's displayName in a
 * plain TextView row, and a marker interface for the player bar's host. Callers must notify the
 * adapter after replacing tracks, since assigning the list alone does not redraw the rows.
 */
package music

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tracks.Track

/** What hosts the player bar. */
interface PlayerHost

/** The music list's rows. */
class TracksAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var tracks = ArrayList<Track>()
    override fun getItemCount() = tracks.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = tracks[position].displayName
    }
}

/** Shows the music list. */
class TracksPresenter {
    val adapter = TracksAdapter()
}
