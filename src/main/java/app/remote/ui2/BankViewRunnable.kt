/*
 * Runs one of two deferred layout steps for a BankItemView inside a ConstraintLayout, and the
 * constructor used decides which step. The (owner, parent) constructor sets phase 1, which gives
 * owner the parent's measured height, places it one parent height below the parent's top and shows
 * it. It then animates that top margin to 0 over 450 ms, passing owner.maximizeListener to the
 * animation. The (parent, owner) constructor sets phase 0, which applies owner's top offset to
 * parent and then takes owner down through its listener's host fragment. That host fragment
 * re-shows the top strip, and the activity's top bar is then updated.
 */
package app.remote.ui2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.choicegrid.ControllerHost
import app.components.ComponentHolder
import app.crashlytics.CrashlyticsComponent
import app.main.BaseRemoteActivity
import app.session.ItemBankListener
import app.tasks2.FragmentSmart
import app.viewutil.ViewUtils
import com.bravovik.SkyDERemote.topbar.TopBarView

/**
 * Only phase 0 selects the closing step; any other value, including the 1 set by the first public
 * constructor, runs the maximize step.
 */
class BankViewRunnable private constructor(
    val phase: Int,
    val owner: BankItemView,
    val parent: ConstraintLayout
) : Runnable {

    /**
     * The two public constructors differ only in argument order, so swapping owner and parent
     * silently selects the other phase.
     */
    constructor(
        owner: BankItemView,
        parent: ConstraintLayout
    ) : this(1, owner, parent)

    constructor(
        parent: ConstraintLayout,
        owner: BankItemView
    ) : this(0, owner, parent)

    override fun run() {
        when (phase) {
            0 -> {
                ViewUtils.applyOffset(parent, owner.topOffset)
                // With no listener, phase 0 stops after the offset: owner stays attached and
                // parent stays visible.
                owner.listener?.let { listener ->
                    run {
                        // The listener must be an ItemBankListener, or this cast throws.
                        val session = listener as ItemBankListener
                        // Removing owner before hiding parent leaves parent empty by the time it
                        // goes GONE.
                        parent.removeView(owner)
                        (session.host as ControllerHost?)?.let { host ->
                            (host as FragmentSmart).binding?.topStrip?.setShown(true)
                        }
                        // parent is hidden only after owner is removed and the strip shown.
                        parent.setVisibility(View.GONE)
                        (session.host as ControllerHost?)?.let { host ->
                            val fragment = host as FragmentSmart
                            // The top bar is updated only while the fragment is still attached to
                            // an activity; a detached fragment skips this step without error.
                            fragment.activity
                                ?.let { activity ->
                                    ((activity as BaseRemoteActivity).binding.topBar as TopBarView?)
                                        ?.updateState(false, fragment)
                                }
                        }
                    }
                }
            }
            else -> {
                // The height copies parent's measured height, so parent must already be measured
                // or the height is 0.
                owner.setLayoutParams(
                    ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, parent.getMeasuredHeight())
                )
                // A top margin equal to parent's height puts owner's top at parent's bottom edge,
                // so the animation below slides it up from there to the top.
                ViewUtils.connect(owner, ConstraintSet.TOP, parent, ConstraintSet.TOP, parent.getMeasuredHeight())
                // owner appears only once it is positioned, just before the animation starts.
                owner.setVisibility(View.VISIBLE)
                (ComponentHolder.instance()
                    .component(CrashlyticsComponent::class.java)
                    ?: throw NullPointerException(
                        "FirebaseCrashlytics component is not present."
                    )).core.log("SBV: animateMaximize() bank view")
                // Animates owner's TOP-to-TOP margin against parent from its current value down to
                // 0 over 450 ms.
                ViewUtils.animateMargin(
                    owner, ConstraintSet.TOP, ConstraintSet.TOP, parent, ConstraintSet.TOP, 0, 450L, owner.maximizeListener,
                    80
                )
            }
        }
    }
}
