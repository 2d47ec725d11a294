package app.filecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.remote.cast.CastAsset

/** The file-cast list: shows the picked PDF once its bytes are here. */
class ListScreen : Fragment() {
    var shown: CastAsset? = null
    var shownBytes: ByteArray? = null
    var label: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).also { label = it }

    fun showPdf(item: CastAsset, bytes: ByteArray) {
        shown = item
        shownBytes = bytes
        label?.text = item.fileName + ".pdf"
    }
}
