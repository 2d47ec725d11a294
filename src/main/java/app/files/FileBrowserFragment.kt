/*
 * Builds a vertical list with one TextView per asset. A click opens that asset through
 * SwitchLambda kind 8.
 */
package app.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lambda.SwitchLambda
import app.media.Asset

/** The files that can be cast, one row each; picking one opens its cast list. */
class FileBrowserFragment : Fragment() {
    /**
     * Read only when the view is created, so it must be set before then. Later changes show
     * nothing until the view is built again.
     */
    var assets: List<Asset> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            for (asset in assets) addView(TextView(context).apply {
                text = asset.name
                setOnClickListener { openAsset(asset) }
            })
        }

    fun openAsset(asset: Asset) {
        SwitchLambda(8, this, asset).invoke()
    }
}
