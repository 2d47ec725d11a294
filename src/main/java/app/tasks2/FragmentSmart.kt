/*
 * The touch pad tab builds its views in code. These are a top strip whose open-bank hook slides up
 * the item bank, a bank container added over the whole remote screen, a touch area with an OK
 * label, and, posted for later, the touch pad surface. Saved strip items load in a lifecycle
 * coroutine. Taps and swipes on the pad become key sends through the host activity. Because the
 * bank container lives in the activity's root view, onDestroyView has to remove it and drop the
 * binding.
 */
package app.tasks2

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.choicegrid.ControllerHost
import app.main.BaseRemoteActivity
import androidx.lifecycle.lifecycleScope
import app.brarolor.MultiLambda
import app.remote.strip.SortableItem
import app.remote.strip.StripGroup
import controllers.TouchPadController
import touchpad.SavedStripItems
import kotlinx.coroutines.launch
import app.remote.ui2.BankViewRunnable
import app.session.ItemBankListener
import app.databinding.TouchPadBinding
import app.directions.Direction
import app.link.SendKeyAction
import app.ui.input.DispatchRunnable
import buttons.ButtonStyle
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.onlinecontainer.features.touchpad.TouchPadCallback
import com.bravovik.SkyDERemote.onlinecontainer.features.touchpad.TouchPadSurfaceView
import com.bravovik.SkyDERemote.topstrip.top.TopStripView
import databinding.FragmentSmartBinding
import feature.ActivityHost
import feature.FeaturePage
import features.FeatureType

/** The smart (touch pad) tab of the remote screen: the strip, the touch pad and its OK button. */
class FragmentSmart : FeaturePage(FeatureType.TOUCH_PAD, R.string.feature_smart), ControllerHost, TouchPadCallback {
    /**
     * Null outside the view's lifetime: it is set in onViewCreated and cleared in onDestroyView.
     */
    var binding: FragmentSmartBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topStrip = TopStripView(view.context)
        (view as ViewGroup).addView(topStrip)
        // The item bank opens in a container over the whole remote screen, hidden until then.
        val bankContainer = ConstraintLayout(view.context).apply { visibility = View.GONE }
        (activity as? BaseRemoteActivity)?.binding?.rootView?.addView(bankContainer, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val binding = FragmentSmartBinding(view, topStrip, bankContainer)
        this.binding = binding
        topStrip.onOpenBank = { openBank() }
        // The strip's saved items load, then fill its slots (MultiLambda 5, 6 and 3).
        lifecycleScope.launch(block = ActionCoroutine(this, view.context, SavedStripItems, MultiLambda(6, this, binding)))
        val actionTV = AppCompatTextView(view.context).apply { id = R.id.actionTV; setText(R.string.touch_pad_ok) }
        view.addView(actionTV, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        val touchAreaIV = AppCompatImageView(view.context)
        // Index 0 puts the touch area beneath the views already added.
        view.addView(touchAreaIV, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Posted, so setup runs after this method returns, with the views above already in place.
        view.post(DispatchRunnable(7, this, TouchPadBinding(view, touchAreaIV, view, actionTV)))
    }

    /** Lays the touch pad under the strip. */
    fun setupViews(main: TouchPadBinding) {
        // The pad is also added at index 0, which puts it beneath everything, including the touch
        // area added before it.
        val pad = TouchPadSurfaceView(main.root.context).apply { id = R.id.touchPad }
        (main.root as ViewGroup).addView(pad, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding?.touchPad = pad
    }

    /** The items the bank offers, by group; the strip's saved ones are left out of it. */
    val bankItems = HashMap<StripGroup, ArrayList<SortableItem>>()
    val stripController = TouchPadController()

    /** Slides the item bank (MultiLambda 2 fills it) up over the remote screen; the strip hides until it closes. */
    fun openBank() {
        // Run on every open, so the bank is refilled from bankItems each time.
        MultiLambda(2, this, stripController).invoke(bankItems)
        // If there is no bank view after filling, nothing opens and the strip stays shown.
        val bank = stripController.bankItemsView ?: return
        bank.listener = ItemBankListener(this)
        binding?.topStrip?.setShown(false)
        // The !! assumes the view still exists; calling this after onDestroyView throws.
        val container = binding!!.stripContainer as ConstraintLayout
        // Posted to the container, so BankViewRunnable runs after this call returns.
        container.post(BankViewRunnable(bank, container))
    }

    /**
     * If the host activity is not an ActivityHost, nothing is sent.
     */
    fun sendKey(key: String) {
        (activity as? ActivityHost)?.sendKey(SendKeyAction(key), ButtonStyle.NORMAL_BUTTON, null)
    }

    /**
     * A tap sends navigation_select, and a swipe sends its direction's key.
     */
    override fun onTouchPadTap() = sendKey("navigation_select")

    override fun onTouchPadSwipe(direction: Direction) = sendKey(direction.key)

    /**
     * The bank container sits in the activity's view tree, so it is taken out here or it would
     * outlive this view.
     */
    override fun onDestroyView() {
        (binding?.stripContainer?.parent as? ViewGroup)?.removeView(binding?.stripContainer)
        binding = null
        // super is called last, after the container and the binding are released.
        super.onDestroyView()
    }

    /** Whether the strip's saved items were applied. */
    var itemsLoaded = false
    /** Tints the touch area with the palette colour taken from the current picture. */
    fun updateBinding(binding: app.databinding.TouchPadBinding, color: Int) {
        // An ImageView colour filter given a plain colour tints the image in SRC_ATOP mode.
        binding.touchAreaIV.setColorFilter(color)
    }
    /** Runs the smart remote's instructions presentation (CallbackLambda kind 13). */
    val presentationController = app.smart.presentation.PresentationController()
}
