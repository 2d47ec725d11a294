/*
 * The remote pad fragment. Once the view is created it wraps the views in a RemoteBinding, gives
 * every view whose tag is a String one shared key click listener, and wires the expand icon and
 * the volume rocker. Volume presses reach the host only through ActivityHost.sendKey. binding
 * lives from onViewCreated to onDestroyView.
 */
package remote

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.devicedetail.ClickDispatcher
import app.devicedetails.ClickListenerLambda
import app.directions.Direction
import app.link.SendKeyAction
import app.remote.ui2.TouchListener
import buttons.ButtonStyle
import com.bravovik.SkyDERemote.R
import databinding.RemoteBinding
import feature.ActivityHost
import feature.FeatureHost
import features.FeatureType
import tasks.EndFeatureDetector

/** The remote pad tab: key views whose tag names the key they send. */
class FragmentRemote : Fragment(R.layout.remote_pad), FeatureHost {
    override val feature: FeatureType get() = FeatureType.REMOTE

    var binding: RemoteBinding? = null
    /**
     * The same nullable binding under a second name.
     */
    val remoteBinding get() = binding

    /** The floating list's state: it opens once, then stays until set to open again. */
    val state = EndFeatureDetector(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = RemoteBinding(view, view.findViewById(R.id.statusText), view.findViewById(R.id.selectedTVTV),
            view.findViewById(R.id.expandListIV), view.findViewById(R.id.remoteIcon), view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.volumeRocker), view.findViewById(R.id.volDownIV), view.findViewById(R.id.volUpIV))
        binding = b
        val keyClick = ClickListenerLambda(this, 2)
        fun attach(v: View) {
            // Walks the whole tree from the root. A tagged group still has its children walked, so
            // nested tagged views get listeners too.
            if (v.tag is String) v.setOnClickListener { keyClick(it) }
            if (v is ViewGroup) for (i in 0 until v.childCount) attach(v.getChildAt(i))
        }
        attach(view)
        b.expandListIV.setOnClickListener(ClickDispatcher(this, 3))
        b.volumeRocker.setOnTouchListener(TouchListener(this, 6))
    }

    override fun onDestroyView() {
        // Cleared before super, so nothing reads the binding of a destroyed view.
        binding = null
        super.onDestroyView()
    }

    /** The touched half shows pressed while held; its key ([keyRes] names it) goes to the box on the press. */
    fun onVolumeTouch(ev: MotionEvent, half: AppCompatImageView, keyRes: Int) {
        // Sends nothing when the hosting activity is not an ActivityHost; the key name is the
        // string resource keyRes.
        Direction.pressHalf(ev, half) {
            (activity as? ActivityHost)?.sendKey(SendKeyAction(getString(keyRes)), ButtonStyle.NORMAL_BUTTON, null)
        }
    }

    companion object {
        /** Turns the expand icon to show the list as open. */
        @JvmStatic
        fun updateExpandIcon(icon: ImageView) {
            // Sets an absolute angle, so calling this again leaves the icon at 180 degrees.
            icon.rotation = 180f
        }
    }
}

/** The features the remote's floating list offers. */
object RemoteFeatures
