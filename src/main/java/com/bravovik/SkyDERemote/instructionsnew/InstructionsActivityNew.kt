/*
 * Builds its binding by hand, then passes this activity to a touch listener and to posted
 * runnables chosen by number, for touch handling, the first layout work, each arrow's setup and
 * the banner. pressedView holds the one arrow shown pressed, while pressedTags keeps every tag
 * pressed in order, duplicates included.
 */
package com.bravovik.SkyDERemote.instructionsnew

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.directions.Direction
import app.remote.ui2.TouchListener
import app.ui.clicks.ActionRunnable
import app.ui.input.DispatchRunnable
import com.bravovik.SkyDERemote.App
import banners.BannerHolder
import base.BaseActivity
import com.bravovik.SkyDERemote.R

/**
 * Teaches the D-pad: a finger on the pad picks the nearest arrow, which goes to the box on release.
 * The extra visible_tags names the arrows (tags 1–4) this step uses; the others fade out.
 */
class InstructionsActivityNew : BaseActivity() {
    class Binding(val root: View, val contentView: FrameLayout, val adsContainer: FrameLayout,
                  val leftIV: View, val upIV: View, val rightIV: View, val downIV: View)

    lateinit var binding: Binding
    var centerX = 0f
    var centerY = 0f
    var pressedView: View? = null
    val pressedTags = ArrayList<Any>()
    var visibleTags: List<Any> = listOf("1", "2", "3", "4")
    var banner: BannerHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_instructions, null)
        binding = Binding(root, root.findViewById(R.id.contentView), root.findViewById(R.id.adsContainer),
            root.findViewById(R.id.leftIV), root.findViewById(R.id.upIV), root.findViewById(R.id.rightIV), root.findViewById(R.id.downIV))
        setContentView(root)
        // The extra replaces the default of all four tags. It is read before anything is posted,
        // so the posted work sees the final list.
        intent.getStringArrayListExtra("visible_tags")?.let { visibleTags = it }
        binding.contentView.setOnTouchListener(TouchListener(this, 2))
        binding.contentView.post(ActionRunnable(this, 16))
        // Posted, so each setup runs on the main thread after onCreate returns.
        for (arrow in listOf(binding.leftIV, binding.upIV, binding.rightIV, binding.downIV)) arrow.post(DispatchRunnable(13, this, arrow))
        // The banner is set up only when the prefs hold a value under this key.
        App.prefs().getString("ADS_banner_instructions", null)?.let { binding.adsContainer.post(DispatchRunnable(12, this, it)) }
    }

    /** The arrow under the finger shows pressed until it is sent. */
    fun pressView(view: View) {
        // Clears the previous arrow first, so only one arrow shows pressed as the finger moves
        // across the pad.
        pressedView?.isPressed = false
        pressedView = view
        pressedTags.add(view.tag)
        view.isPressed = true
    }

    fun sendDirection(direction: Direction) {
        // Unpresses the arrow but leaves pressedView set. The sending itself is done by the
        // direction.
        pressedView?.isPressed = false
        direction.send(this)
    }
}
