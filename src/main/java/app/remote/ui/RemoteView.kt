/*
 * A popup with a carousel for choosing the active remote, driven by a FragmentApps screen set as
 * callback. It inflates remote_view into a RemoteViewBinding and hides the carousel during layout.
 * On animateIn it scrolls the carousel to the remote saved as last used, then fades it in.
 * Choosing a remote other than the one the apps screen shows animates that screen's apps bar and
 * refreshes its apps. Choosing or adding a remote then calls dismissOnTapIfEnabled. The activity,
 * scope and helpDialogParentView properties all come from the callback, so they return null until
 * it is set.
 */
package app.remote.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import apps.FragmentApps
import app.connection.ui.CallbackLambda
import app.databinding.RemoteViewBinding
import app.databinding.RemoteSelectBinding
import util.DeviceUtil
import app.helpers.BalloonUtils
import app.main.BaseRemoteActivity
import app.support.getHostActivity
import app.popup.AnimatedPopupView
import com.bravovik.SkyDERemote.App
import app.remoteselect.BottomChoiceDialog
import app.remoteselect.carousel.DataAdapter
import remotes.RemoteWrapper
import remotes.RemoteCategory
import app.review.ReviewHelper
import app.touch.HoldTouchListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.form.FormActivity
import com.yarolegovich.discretescrollview.DiscreteScrollView
import me.relex.circleindicator.CircleIndicator2

class RemoteView(context: Context) : AnimatedPopupView<ViewBinding>(context), BottomChoiceDialog<ViewBinding> {

    /**
     * When set, it must be a FragmentApps, because the getters and click handlers cast it.
     */
    var callback: RemoteCallback? = null
    override var remoteSelectAdapter: DataAdapter? = null
    override var currRVPosition: Int = 0
    val touchListener: HoldTouchListener = HoldTouchListener(CallbackLambda(this, 3))
    override val remotesRV: DiscreteScrollView?
        get() {
            // These getters cast binding to RemoteViewBinding, so they rely on the binding
            // returned by createBinding.
            return (binding as RemoteViewBinding).remoteSelect.remotesRV
        }
    override val tVQuestionMark: View?
        get() {
            return (binding as RemoteViewBinding).remoteSelect.tvQuestionMark
        }
    override val scrollIndicator: CircleIndicator2?
        get() {
            return (binding as RemoteViewBinding).remoteSelect.scrollIndicator
        }
    override val helpDialogParentView: ConstraintLayout?
        get() {
            val callback = callback ?: return null
            // Null when the callback is unset or has no host activity; the host must be a
            // BaseRemoteActivity, whose main layout holds the help dialog.
            val hostActivity = (callback as FragmentApps).getHostActivity() ?: return null
            return (hostActivity as BaseRemoteActivity).binding.mainLayout
        }
    override val activity: AppCompatActivity?
        get() {
            val callback = callback ?: return null
            return (callback as FragmentApps).activity as? AppCompatActivity
        }
    override val scope: LifecycleCoroutineScope?
        get() {
            // Tied to the host activity's lifecycle, and null whenever activity is.
            return activity?.lifecycleScope
        }
    override val crashUniqueIdentifier: String
        get() {
            // The same prefix as the log line in prepareForAnimation.
            return "brsdv"
        }



    /**
     * Hands the received bytes and remote to ReviewHelper together with this view.
     */
    override fun onMessageReceived(record: RemoteWrapper, bytes: ByteArray) {
        ReviewHelper.onMessageReceived(this, record, bytes)
    }

    override fun onRemoteChanged(t: RemoteWrapper) {
        val callback = this.callback
        if (callback != null) {
            val apps = callback as FragmentApps
            val remoteUid = apps.remoteUid
            // A null remoteUid also counts as a different remote, so the first choice always
            // animates.
            if (remoteUid == null || remoteUid != t.name) {
                // a remote other than the current one was picked: animate the apps bar
                (apps.binding?.scrollIndicator as ConstraintLayout?)?.let { layout ->
                    BalloonUtils.animate(layout, 350L, { apps.refreshApps() }, 0, 4)
                }
            }
        }
        // Runs whether or not a callback is set or the remote changed.
        dismissOnTapIfEnabled()
    }

    override fun prepareLayout() {
        (binding as RemoteViewBinding).imageView.setOnTouchListener(touchListener)

        val rv = (binding as RemoteViewBinding).remoteSelect.remotesRV
        // the carousel stays hidden until animateIn reveals it
        rv.visibility = View.GONE
        // ReviewHelper is set up and lays out this view only after the carousel is hidden.
        ReviewHelper.init(this)
        ReviewHelper.updateLayout(this)
    }


    /**
     * Opens FormActivity from the callback's activity; with no callback or activity, only the
     * dismiss below runs.
     */
    override fun onAddRemoteClicked() {
        (callback as FragmentApps?)?.activity?.let { hostActivity ->
            hostActivity.startActivity(Intent(hostActivity, FormActivity::class.java))
        }
        dismissOnTapIfEnabled()
    }

    /**
     * The carousel snaps to the last-used remote only when both a last-used name and a category
     * that fromName resolves are stored; it fades in either way.
     */
    override fun animateIn(runnable: Runnable) {
        // The superclass animation starts first; the carousel is positioned and faded in
        // afterwards.
        super.animateIn(runnable)
        // Snap the remotes carousel to the last-used remote so the preview
        // matches what's currently bound to remote controls
        val lastName = App.prefs().getString("last_used_remote_name", null)
        val deviceRecord = if (lastName != null) {
            val lastCategoryName = App.prefs().getString("last_used_remote_category", null)
            if (lastCategoryName != null) {
                RemoteCategory.fromName(lastCategoryName)?.let { lastCategory ->
                    RemoteWrapper().apply {
                        name = lastName
                        category = lastCategory
                    }
                }
            } else {
                null
            }
        } else {
            null
        }
        // Only the wrapper's name is used from here on; the category only decides whether the
        // wrapper is built at all.
        val targetName = deviceRecord?.name
        val adapter = remoteSelectAdapter
        if (adapter != null && targetName != null) {
            // Matched by name only, and the first match wins; -1 means the remote is no longer
            // listed, so the carousel keeps its position.
            val targetIndex = adapter.items.indexOfFirst {
                it.name == targetName
            }
            if (targetIndex != -1) {
                val size = adapter.items.size
                // the carousel maps positions back to an index modulo the list size
                val position = if (targetIndex == 0) {
                    1073741823
                } else if (targetIndex < size) {
                    (targetIndex + 1073741823) % size
                } else {
                    1073741823 - (size - targetIndex)
                }
                remotesRV?.scrollToPosition(position)
            }
        }
        val rv = (binding as RemoteViewBinding).remoteSelect.remotesRV
        // Fades in every time, whether or not a scroll took place.
        BalloonUtils.fadeIn(15, 0L, rv, null)
    }

    override fun createBinding(): ViewBinding {
        val view = View.inflate(context, R.layout.remote_view, this)
        // id follows each required child in turn, so the exception names the first one not found;
        // remoteSheet is only checked for presence and is not kept in the binding.
        var id = R.id.remoteSheet
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.remoteSheet) != null) {
            id = R.id.list_overlay
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.list_overlay)
            if (imageView != null) {
                id = R.id.remoteSelect
                val selectView = ViewBindings.findChildViewById<View>(view, R.id.remoteSelect)
                if (selectView != null) {
                    val selectBinding = RemoteSelectBinding.bind(selectView)
                    return RemoteViewBinding(view as ConstraintLayout, imageView, selectBinding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Inflation worked but a required child is missing, so the popup cannot be built at all.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun prepareForAnimation() {
        // The Crashlytics breadcrumb is written before the superclass prepares the animation.
        FirebaseCrashlytics.getInstance().log("brsdv: initial layout")
        super.prepareForAnimation()
        val params = (binding as RemoteViewBinding).rootLayout.layoutParams
        // Sets the root to 70% of the screen height, so 1920 px gives 1344 px, with toInt dropping
        // any fraction; assigning layoutParams back makes the view apply the new height.
        params.height = (DeviceUtil.getScreenHeight() * 0.7).toInt()
        (binding as RemoteViewBinding).rootLayout.layoutParams = params
    }

}
