package app.tasks2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.choicegrid.ControllerHost
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.topstrip.top.TopStripView
import databinding.FragmentSmartBinding
import feature.FeaturePage
import features.FeatureType

/** The smart (touch pad) tab of the remote screen. */
class FragmentSmart : FeaturePage(FeatureType.TOUCH_PAD, R.string.feature_smart), ControllerHost {
    var binding: FragmentSmartBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topStrip = TopStripView(view.context)
        (view as ViewGroup).addView(topStrip)
        binding = FragmentSmartBinding(view, topStrip)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Tints the touch area with the palette colour taken from the current picture. */
    fun updateBinding(binding: app.databinding.MainBinding, color: Int) {
        binding.touchAreaIV.setColorFilter(color)
    }
    /** Runs the smart remote's instructions presentation (CallbackLambda kind 13). */
    val presentationController = app.smart.presentation.PresentationController()
}
