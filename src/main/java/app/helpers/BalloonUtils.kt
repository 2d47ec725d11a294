/*
 * Static view helpers around tooltips and buttons: scale pulses, alpha fades that run an end
 * action, text setting on two kinds of balloon, delayed posts and a click throttle.
 */
package app.helpers

import android.view.View

object BalloonUtils {
    /** Pulses the button: it swells and settles back. */
    @JvmStatic
    fun animateButton(button: View) {
        // Each half takes 200 ms, so a pulse lasts 400 ms. The shrink starts only after the swell
        // ends.
        button.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).withEndAction {
            button.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }.start()
    }

    /** Fades [view] in after [delay] ms, then runs [endAction]. [kind] names the caller's animation. */
    @JvmStatic
    fun animateView(kind: Int, delay: Long, view: View, endAction: Runnable?) {
        view.animate().alpha(1f).setStartDelay(delay).setDuration(250).withEndAction { endAction?.run() }.start()
    }

    /** Fades [view] to the alpha of visibility [to], runs [endAction], then back to that of [from]. */
    @JvmStatic
    fun animate(view: View, duration: Long, endAction: (() -> Unit)?, from: Int, to: Int) {
        // VISIBLE maps to alpha 1, and INVISIBLE or GONE to 0; visibility itself is never changed.
        // For example, from VISIBLE to GONE fades out, runs endAction, then fades back in.
        fun alphaOf(visibility: Int) = if (visibility == View.VISIBLE) 1f else 0f
        view.animate().alpha(alphaOf(to)).setDuration(duration).withEndAction {
            endAction?.invoke()
            view.animate().alpha(alphaOf(from)).setDuration(duration).start()
        }.start()
    }

    /** Shows [view] fading in after [delay] ms, then runs [endAction]. */
    @JvmStatic
    fun fadeIn(kind: Int, delay: Long, view: View, endAction: Runnable?) {
        // Alpha is zeroed before the view is made visible, so it never flashes at full opacity
        // before the fade.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        animateView(kind, delay, view, endAction)
    }

    /**
     * kotlin.math.round rounds halves to even, so 2.5f gives 2 and 3.5f gives 4. toIntPx instead
     * gives 3 for 2.5f.
     */
    @JvmStatic
    fun roundToInt(value: Float): Int = kotlin.math.round(value).toInt()

    /** Sets the text that [balloon] shows. */
    @JvmStatic
    fun setText(balloon: X7.l_2, text: CharSequence) {
        // Walks the balloon's view tree breadth-first from c.g and sets the text on the first
        // TextView found, shallower levels first. If there is no TextView, nothing changes.
        val views = ArrayDeque<android.view.View>(listOf(balloon.c.g))
        while (views.isNotEmpty()) {
            val view = views.removeFirst()
            if (view is android.widget.TextView) { view.text = text; return }
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) views.add(view.getChildAt(i))
        }
    }

    /** A pixel size rounded to whole pixels. */
    @JvmStatic
    fun toIntPx(px: Float): Int = Math.round(px)

    /** Puts [text] into the tooltip's body. */
    @JvmStatic
    fun setText(balloon: balloon.Balloon, text: CharSequence) {
        balloon.textView?.text = text
    }

    /** Runs [action] on [view]'s thread after [delay] ms. [kind] names the caller's step. */
    @JvmStatic
    fun postDelayed(kind: Int, delay: Long, view: View, action: Runnable) {
        view.postDelayed(action, delay)
    }

    /** Fades [view] out after [delay] ms, then runs [endAction]. */
    @JvmStatic
    fun fadeOut(view: View, delay: Long, endAction: Runnable?, kind: Int, mask: Int) =
        anim.ViewAnimations.fadeOut(view, delay, endAction, kind, mask)

    /** Clicks on [view] run [action] at most once per [intervalMs]. */
    @JvmStatic
    fun setThrottledClickListener(view: View, intervalMs: Long, action: Runnable) {
        var last = 0L
        view.setOnClickListener {
            val now = android.os.SystemClock.uptimeMillis()
            // Each view keeps its own last time. With an interval of 500, clicks at 1000, 1300 and
            // 1600 ms of uptime run, are dropped and run again.
            if (last == 0L || now - last >= intervalMs) {
                last = now
                action.run()
            }
        }
    }
}
