package remote

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.devicedetail.ClickDispatcher
import app.devicedetails.ClickListenerLambda
import com.bravovik.SkyDERemote.R
import databinding.RemoteBinding
import feature.FeatureHost
import features.FeatureType
import tasks.EndFeatureDetector

/** The remote pad tab: key views whose tag names the key they send. */
class FragmentRemote : Fragment(R.layout.remote_pad), FeatureHost {
    override val feature: FeatureType get() = FeatureType.REMOTE

    var binding: RemoteBinding? = null
    val remoteBinding get() = binding

    /** The floating list's state: it opens once, then stays until set to open again. */
    val state = EndFeatureDetector(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = RemoteBinding(view, view.findViewById(R.id.statusText), view.findViewById(R.id.selectedTVTV),
            view.findViewById(R.id.expandListIV), view.findViewById(R.id.remoteIcon), view.findViewById(R.id.recyclerView))
        binding = b
        val keyClick = ClickListenerLambda(this, 2)
        fun attach(v: View) {
            if (v.tag is String) v.setOnClickListener { keyClick(it) }
            if (v is ViewGroup) for (i in 0 until v.childCount) attach(v.getChildAt(i))
        }
        attach(view)
        b.expandListIV.setOnClickListener(ClickDispatcher(this, 3))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** Turns the expand icon to show the list as open. */
        @JvmStatic
        fun updateExpandIcon(icon: ImageView) {
            icon.rotation = 180f
        }
    }
}

/** The features the remote's floating list offers. */
object RemoteFeatures
