/*
 * A base preview fragment holding a nullable Binding around the view that shows its content.
 */
package fragments

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import previewlist.PreviewScreen

/** The media preview screen: its content view. */
open class PreviewFragment : Fragment(), PreviewScreen {
    class Binding(val contentView: ViewGroup)

    var binding: Binding? = null
}
