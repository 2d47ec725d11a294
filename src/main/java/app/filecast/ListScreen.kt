/*
 * A fragment whose whole view is one TextView naming the asset from its arguments. showPdf records
 * a downloaded PDF and changes the text to the asset name plus ".pdf".
 */
package app.filecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.media.Asset

/** The cast list of one file (argument "file_asset"): it shows the file it casts. */
class ListScreen : Fragment() {
    /**
     * Read from the arguments on each access. It is null when there are no arguments or no
     * "file_asset" entry.
     */
    val asset: Asset? get() = arguments?.getSerializable("file_asset") as Asset?
    var shown: Asset? = null
    var shownBytes: ByteArray? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = asset?.name }

    /** Shows a downloaded PDF ([bytes]) of [item]. */
    fun showPdf(item: Asset, bytes: ByteArray) {
        shown = item
        shownBytes = bytes
        (view as TextView?)?.text = item.name + ".pdf"
    }
}
