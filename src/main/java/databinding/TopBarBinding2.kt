package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/** Binding of the root (splash) screen, layout activity_root. */
class TopBarBinding2(
    private val rootView: ConstraintLayout,
    val tvSignIn: TextView,
    val tvDisclaimer: TextView,
    val ivApp: ImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TopBarBinding2 {
            val root = inflater.inflate(R.layout.activity_root, null, false) as ConstraintLayout
            return TopBarBinding2(
                root,
                root.findViewById(R.id.tvSignIn),
                root.findViewById(R.id.tvDisclaimer),
                root.findViewById(R.id.ivApp)
            )
        }
    }
}
