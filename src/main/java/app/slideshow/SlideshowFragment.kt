/*
 * A slideshow setup screen needs a serialized "slideshow_assets" list in its arguments and pops
 * itself off the back stack on resume if none was given. A seek bar picks a duration of 2 to 30
 * minutes through ProgressListener kind 0. The start button stays disabled and half transparent
 * until setResolution supplies a choice. A DeviceConnectionController session is built with the
 * fragment, paused and its handler cleared in onStop, and released in onDestroy. binding is only
 * non-null between onCreateView and onDestroyView, so each use is null-guarded.
 */
package app.slideshow

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import downloadlist.DownloadAdapter
import app.choice.BottomChoiceHost
import app.choice.BottomChoiceAdapter
import app.choice.BottomChoiceHolder
import app.choice.Choice
import app.databinding.FragmentSlideshowBinding
import app.brarolor.DeviceConnectionController
import app.items.DownloadItem
import callbacks.BackPressCallback
import runnables.ReconnectTask
import app.touch.HoldTouchListener
import app.ui.clicks.ClickRouter
import com.bravovik.SkyDERemote.R
import player.DialogListener
import player.DialogOwner
import android.media.MediaPlayer

class SlideshowFragment : Fragment(), DialogOwner, BottomChoiceHost {

    var binding: FragmentSlideshowBinding? = null
    /**
     * Created and cached by ProgressListener; null until the first drag after layout.
     */
    var balloon: X7.l_2? = null
    /**
     * Its title is copied into the toolbar title on each resume.
     */
    var state: DownloadItem? = null
    @JvmField var resolution: Choice? = null
    var assets: ArrayList<*>? = null
    /**
     * Inside also, this is the controller, so both the DialogListener's dialogHost and the
     * DownloadAdapter refer to the controller, not the fragment. The main-looper handler is
     * emptied in onStop.
     */
    val session = DeviceConnectionController().apply {
        dialogHost = this@SlideshowFragment
        container = DialogListener().also { listener ->
            listener.dialogHost = this
            listener.binding = DownloadAdapter(this)
        }
        seekRequested = false
        handler = Handler(Looper.getMainLooper())
        isActive = true
        state = ReconnectTask(this, 6)
    }
    val closure = BottomChoiceHolder().apply { 
        host = this@SlideshowFragment
        adapter = BottomChoiceAdapter(this)
    }
    /**
     * The hold listeners for start, back and forward share HoldAction and differ only by codes 0,
     * 1 and 2.
     */
    val startHoldListener = HoldTouchListener(HoldAction(this, 0))
    val backHoldListener = HoldTouchListener(HoldAction(this, 1))
    val forwardHoldListener = HoldTouchListener(HoldAction(this, 2))
    val backCallback = BackPressCallback(this, 5)

    /**
     * The choice is stored even without a view; onResume applies it again, so a choice made while
     * the view was absent still shows later.
     */
    fun setResolution(resolution: Choice) {
        this.resolution = resolution
        val binding = this.binding ?: return
        binding.resolutionText.text = resolution.label
        binding.startButton.apply {
            isEnabled = true
            alpha = 1f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_slideshow, container, false)
        binding = FragmentSlideshowBinding.bind(view)

        binding?.let { ui ->
            val argAssets = arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getSerializable("slideshow_assets", ArrayList::class.java)
                } else {
                    args.getSerializable("slideshow_assets") as? ArrayList<*>
                }
            }
            // A missing argument leaves any previously kept assets in place.
            if (argAssets != null) {
                assets = argAssets
            }
            ui.startButton.setOnTouchListener(startHoldListener)
            ui.backButton.setOnTouchListener(backHoldListener)
            ui.forwardButton.setOnTouchListener(forwardHoldListener)
            ui.resolutionButton.setOnTouchListener(HoldTouchListener(ResolutionAction))
            ui.seekBar.setOnSeekBarChangeListener(ProgressListener(this, 0))
            val context = ui.root.context
            ui.minText.text = "2 ${context.getString(R.string.suffix_minutes)}"
            ui.maxText.text = "30 ${context.getString(R.string.suffix_minutes)}"
            ui.seekBar.apply {
                // progress is set while max is still the default, then max becomes 28; 6 stays in
                // range, so the initial label reads 8 minutes.
                progress = 6
                max = 28
            }
            ui.startButton.apply {
                alpha = 0.5f
                isEnabled = false
            }
            ui.toolbar.setNavigationOnClickListener(ClickRouter(this, 25))
            if (activity != null) {
                // Registering with the fragment as lifecycle owner ties the callback's removal to
                // the fragment's lifecycle.
                activity!!.onBackPressedDispatcher.addCallback(this, backCallback)
                backCallback.isEnabled = true
            }
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released here rather than in onDestroyView, so the session survives view re-creation.
        session.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references after the view is gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Without assets the screen cannot work, so it leaves instead of showing.
        if (assets == null) {
            activity?.supportFragmentManager?.popBackStack()
            return
        }
        println("Here!")
        val currentState = state
        if (currentState != null) {
            binding?.title?.text = currentState.title
            state = currentState
        }
        resolution?.let { setResolution(it) }
    }

    override fun onStop() {
        super.onStop()
        session.isActive = false
        // A null token removes every pending callback and message on the session's handler.
        session.handler.removeCallbacksAndMessages(null)
        (session.host as MediaPlayer?)?.stop()
    }
}
