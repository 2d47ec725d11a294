/*
 * Handles clicks on the remove-ads screen by kind. Kind 0 counts clicks, and every eighth one
 * shows a toast of repeated "ha" with animations at set milestones. Every other kind acts on the
 * purchase state by buying, reloading or showing the network monitor.
 */
package removeads

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import app.helpers.BalloonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import views.ViewUtils

class ClickHandler(
    private val activity: RemoveAdsActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                activity.clickCount++
                if (activity.clickCount % 8 == 0) {
                    // The illustration's tag stores the running count and must parse as an Int,
                    // else toInt throws; e.g. tag 11 gives count 12, twelve "ha" and, since 12
                    // exceeds 10 and has no milestone, a trailing "!".
                    val count = activity.binding.illuIV.tag.toString().toInt() + 1
                    activity.binding.illuIV.tag = count
                    var message = "ha".repeat(count)
                    // Counts 15, 20, 25, 50 and 80 each start one animation instead of adding "!";
                    // counts of 10 and below get neither.
                    when (count) {
                        15 -> ViewUtils.startRotation(activity.binding.illuIV, 12000L)
                        20 -> {
                            // Without this view the click ends here, no toast is shown
                            val image = activity.binding.topView ?: return
                            image.animate().scaleX(0.5f).scaleY(0.5f).setDuration(250).start()
                        }
                        25 -> activity.binding.descriptionTV.apply {
                            animate().scaleX(8f).scaleY(8f).setDuration(250).start()
                        }
                        50 -> activity.binding.statusTv.apply {
                            animate().scaleX(8f).scaleY(8f).setDuration(250).start()
                        }
                        80 -> activity.binding.actionButton?.let {
                            BalloonUtils.animateButton(it)
                        }
                        else -> if (count > 10) {
                            message = message + "!"
                        }
                    }
                    Toast.makeText(
                        activity,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Branches on the state's ordinal, so reordering that enum changes which action
                // runs; ordinals above 3 do nothing.
                when (activity.state.ordinal) {
                    0 -> {
                        // Buying suspends, so it runs in the activity's lifecycle scope on the
                        // main thread and is cancelled when that lifecycle is destroyed.
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            BuyProductCoroutine(activity)
                        }
                    }
                    1 -> {
                        activity.reload()
                    }
                    2, 3 -> {
                        App.networkMonitor.prepare(activity)
                        App.networkMonitor.present(activity)
                    }
                }
            }
        }
    }
}
