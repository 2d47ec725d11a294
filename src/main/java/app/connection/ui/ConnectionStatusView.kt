/*
 * Shows a popup banner for a connection's status with three looks: connecting, connected and not
 * found. All view changes flow from the currStatus setter. prepareLayout applies the connecting
 * look and wires the touch handler, and updateStatus is the only outside way to change state,
 * ignoring repeats. Taps reach callback.onTap, which receives a lambda that dismisses the banner
 * and decides whether to call it. The connecting animation is delayed and rechecks the state
 * first, so a quick status change cancels it.
 */
package app.connection.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.popup.AnimatedPopupView
import app.databinding.ConnectionStatusBinding
import app.helpers.BalloonUtils
import app.touch.OnTouchHandler
import com.bumptech.glide.Glide
import com.bravovik.SkyDERemote.R

class ConnectionStatusView(context: Context) : AnimatedPopupView<ViewBinding>(context) {

    override val crashUniqueIdentifier: String
        get() = "brdv"

    init {
        // Taps on the banner dismiss it. The two durations are passed to the popup base class.
        this.dismissOnTap = true
        this.popDuration = 300
        this.dismissDuration = 200
    }

    var callback: BannerTapCallback? = null
    /**
     * Read-only public view of the current status.
     */
    val state get() = currStatus
    private var currStatus = ConnectionStatus.CONNECTING
        /**
         * Every assignment reapplies that state's views, so duplicates are filtered by callers
         * such as updateStatus, not here.
         */
        private set(value) {
            field = value
            when (field) {
                ConnectionStatus.CONNECTING -> {
                    (binding as ConnectionStatusBinding).container.setBackgroundResource(R.drawable.frame_connecting)
                    (binding as ConnectionStatusBinding).connectionStatusTitleTV.setText(R.string.connecting)
                    (binding as ConnectionStatusBinding).actionBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.visits_tab_connecting_static_icon))
                    (binding as ConnectionStatusBinding).connectionStatusPB.visibility = View.GONE
                    this.removeDimOverlay()
                    // the connecting animation starts shortly after the status is shown
                    (binding as ConnectionStatusBinding).container.postDelayed( {
                        startConnectingAnimation()
                    } , 500L)
                }

                ConnectionStatus.CONNECTED -> {
                    (binding as ConnectionStatusBinding).container.setBackgroundResource(R.drawable.frame_connected)
                    (binding as ConnectionStatusBinding).connectionStatusPB.visibility = View.GONE
                    (binding as ConnectionStatusBinding).connectionStatusTitleTV.setText(R.string.connected)
                    (binding as ConnectionStatusBinding).actionBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.visits_tab_added_icon))
                    (binding as ConnectionStatusBinding).actionBtn.visibility = View.VISIBLE
                }

                ConnectionStatus.NOT_CONNECTED -> {
                    (binding as ConnectionStatusBinding).container.setBackgroundResource(R.drawable.frame_not_connected)
                    (binding as ConnectionStatusBinding).connectionStatusPB.visibility = View.VISIBLE
                    (binding as ConnectionStatusBinding).connectionStatusTitleTV.setText(R.string.firestick_not_found)
                    // Only the not-found state adds this click listener, throttled with a 1000L
                    // interval, on top of the touch handler.
                    BalloonUtils.setThrottledClickListener(
                        (binding as ConnectionStatusBinding).actionBtn, 1000L, Runnable { callback?.onTap { dismiss() } }
                    )
                }
            }
        }

    private fun startConnectingAnimation() {
        val activity = context as? Activity
        // Loading with Glide into a destroyed activity throws, so the check stops first. A context
        // that is not an Activity gives null here and passes the check.
        if (activity?.isDestroyed == true || activity?.isFinishing == true ||
            currStatus != ConnectionStatus.CONNECTING) {
            return
        }
        // The animated drawable replaces the static icon that the setter placed.
        Glide.with(this).load(R.drawable.visits_tab_connecting_icon).into((binding as ConnectionStatusBinding).actionBtn)
        (binding as ConnectionStatusBinding).actionBtn.visibility = View.VISIBLE
        BalloonUtils.animateView(14, 1000L, (binding as ConnectionStatusBinding).actionBtn, null)
    }

    /**
     * Attached in prepareLayout, this sends touches down the same callback path as the not-found
     * click listener.
     */
    val onActionBtnClick = OnTouchHandler(actionCallback = {
        callback?.onTap { dismiss() }
    })

    override fun createBinding(): ViewBinding {
        // Because a parent is given, inflate attaches the layout to this view and returns this
        // view, so the lookups below search its children.
        val view = View.inflate(context, R.layout.connection_status, this)
        // A missing child throws NullPointerException with the resource name, so a layout mismatch
        // fails at creation.
        val actionBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.actionBtn) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.actionBtn)}")
        val connectionStatusPB = ViewBindings.findChildViewById<ProgressBar>(view, R.id.connectionStatusPB) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.connectionStatusPB)}")
        val connectionStatusTitleTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.connectionStatusTitleTV) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.connectionStatusTitleTV)}")
        return (ConnectionStatusBinding(
            view as ConstraintLayout,
            actionBtn,
            connectionStatusPB,
            view,
            connectionStatusTitleTV
        ))
    }

    override fun prepareLayout() {
        this.tag = 5053
        // The property initializer sets the field without running the setter, so this assignment
        // is what first applies the connecting views and schedules the animation.
        this.currStatus = ConnectionStatus.CONNECTING
        (binding as ConnectionStatusBinding).actionBtn.setOnTouchListener(onActionBtnClick)
    }

    fun updateStatus(updatedStatus: ConnectionStatus) {
        // Skipping an equal status avoids restyling again and queuing another delayed animation.
        if (updatedStatus == currStatus) return
        currStatus = updatedStatus
    }
}
