package remote

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.directions.Direction
import app.link.SendKeyAction
import app.remote.ui2.TouchListener
import buttons.ButtonStyle
import com.bravovik.SkyDERemote.R
import feature.ActivityHost
import feature.FeatureHost
import features.FeatureType

/** The remote pad tab: key views whose tag names the key they send. */
class FragmentRemote : Fragment(R.layout.remote_pad), FeatureHost {
    override val feature: FeatureType get() = FeatureType.REMOTE

    /** The volume rocker's halves. */
    class Binding(val volumeRocker: View, val volDownIV: AppCompatImageView, val volUpIV: AppCompatImageView)

    var binding: Binding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = Binding(view.findViewById(R.id.volumeRocker), view.findViewById(R.id.volDownIV), view.findViewById(R.id.volUpIV))
        binding = b
        b.volumeRocker.setOnTouchListener(TouchListener(this, 6))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The touched half shows pressed while held; its key ([keyRes] names it) goes to the box on the press. */
    fun onVolumeTouch(ev: MotionEvent, half: AppCompatImageView, keyRes: Int) {
        Direction.pressHalf(ev, half) {
            (activity as? ActivityHost)?.sendKey(SendKeyAction(getString(keyRes)), ButtonStyle.NORMAL_BUTTON, null)
        }
    }
}
