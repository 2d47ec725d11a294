/*
 * Serves two layouts with one class: each constructor fills three of the six lateinit fields,
 * either the root screen's sign-in text, disclaimer and app icon or a scan row's icon, progress
 * bar and name, and inflate builds only the root-screen form.
 */
package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/**
 * Binding of the root (splash) screen, layout activity_root; kind 6 binds a row of the TV scan
 * results (icon, progress, name).
 */
class RootAndScanRowBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Read only the three fields that the chosen constructor set; reading any other throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvSignIn: TextView
    lateinit var tvDisclaimer: TextView
    lateinit var ivApp: ImageView
    lateinit var iv: ImageView
    lateinit var statusPb: ProgressBar
    lateinit var nameTv: TextView

    constructor(rootView: ConstraintLayout, tvSignIn: TextView, tvDisclaimer: TextView, ivApp: ImageView) : this(rootView) {
        this.tvSignIn = tvSignIn
        this.tvDisclaimer = tvDisclaimer
        this.ivApp = ivApp
    }

    /**
     * kind is taken but not stored; this form is chosen through its parameter types.
     */
    constructor(rootView: ConstraintLayout, iv: ImageView, statusPb: ProgressBar, nameTv: TextView, kind: Int) : this(rootView) {
        this.iv = iv
        this.statusPb = statusPb
        this.nameTv = nameTv
    }

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RootAndScanRowBinding {
            val root = inflater.inflate(R.layout.activity_root, null, false) as ConstraintLayout
            return RootAndScanRowBinding(
                root,
                root.findViewById(R.id.tvSignIn),
                root.findViewById(R.id.tvDisclaimer),
                root.findViewById(R.id.ivApp)
            )
        }
    }
}
