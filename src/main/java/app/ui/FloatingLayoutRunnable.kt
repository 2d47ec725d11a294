/*
 * Places the floating list under the top bar once layout has happened. A kind 0 instance only
 * posts a kind 1 copy to the bar's root, which adds one more pass through the UI message queue.
 * Kind 1 sets the list's start margin from the root's screen position, shows it, then invokes the
 * completion with the view. The constructor's argument order picks the kind.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.TextUtilsCompat
import com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview.FloatingRecycleView
import databinding.TopBarBinding
import java.util.Locale
import kotlin.reflect.KFunction
import util.DeviceUtil

class FloatingLayoutRunnable private constructor(
    private val kind: Int,
    private val floatingView: FloatingRecycleView,
    private val binding: TopBarBinding,
    private val owner: FloatingRecycleController,
    private val completion: KFunction<*>
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val nextRunnable = FloatingLayoutRunnable(floatingView, binding, owner, completion as FloatingCallbackFunction)
                binding.root.post(nextRunnable)
            }
            else -> {
                // requestLayout only schedules a new pass, so measuredWidth below comes from the
                // last finished measure.
                floatingView.requestLayout()
                val location = IntArray(2)
                val root = binding.root
                root.getLocationOnScreen(location)
                val left = location[0]
                val right = root.width + left
                val measuredWidth = floatingView.measuredWidth
                // Any direction other than LAYOUT_DIRECTION_LTR is treated as right-to-left.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR) {
                    // RTL example: screen width 1080, root at x 0 and list 400 wide give margin
                    // 1080 - 0 - 400 = 680.
                    val margin = DeviceUtil.getScreenWidth() - location[0] - floatingView.measuredWidth
                    val params = floatingView.layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = margin
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    floatingView.layoutParams = params
                } else {
                    // LTR example: root at x 0 and 1080 wide, list 400 wide gives 1080 - 400 =
                    // 680, so the list ends flush with the root's right edge.
                    val margin = right - measuredWidth
                    val params = floatingView.layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = margin
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    floatingView.layoutParams = params
                }
                // The list is made visible before the completion runs, so the completion sees it
                // shown.
                FloatingRecycleController.setFloatingVisible(binding, true, true)
                (completion as (Any?) -> Any?).invoke(floatingView)
            }
        }
    }

    /**
     * Putting the view first builds a kind 1 instance, which does the layout straight away.
     */
    constructor(
        floatingView: FloatingRecycleView,
        binding: TopBarBinding,
        owner: FloatingRecycleController,
        completion: FloatingCallbackFunction
    ) : this(1, floatingView, binding, owner, completion)

    /**
     * Putting the binding first builds a kind 0 instance, which defers the layout by one post.
     */
    constructor(
        binding: TopBarBinding,
        floatingView: FloatingRecycleView,
        owner: FloatingRecycleController,
        completion: FloatingCallbackFunction
    ) : this(0, floatingView, binding, owner, completion)
}
