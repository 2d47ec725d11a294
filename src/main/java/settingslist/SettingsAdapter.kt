/*
 * Builds a fixed list of six rows in which each row's view type equals its position, so every row
 * has its own view class and binding branch. Click and touch behaviour comes from listeners that
 * the host assigns to the public fields before binding. The session row rebuilds its buttons from
 * SessionStateManager on every bind. View ids come from ROW_IDS, which is indexed in step with
 * titles.
 */
package settingslist

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bravovik.SkyDERemote.R
import app.lambda.SwitchLambda
import com.bravovik.SkyDERemote.viewsused.SessionStateContainerView
import com.bravovik.SkyDERemote.viewsused.settings.SettingsHeader
import com.bravovik.SkyDERemote.viewsused.settings.SettingsListItemText
import delegates.ClickDelegate
import session2.SessionStateManager
import app.touch.HoldTouchListener

/**
 * The settings rows: a title, the session mode (one button per supported mode; another mode opens
 * the switch popup), the remote picker, help, the app's system info page and remove ads (on a hold).
 */
class SettingsAdapter : RecyclerView.Adapter<SettingsAdapter.Holder>() {
    /**
     * The host screen. It is handed to the session row view as its callback and is cast to
     * Activity when a session button is tapped.
     */
    var activity: SettingsListener? = null
    var columns = 0
    /**
     * Only the remove-ads row uses this listener, and it is attached as a touch listener, not a
     * click listener.
     */
    var holdTouchListener: HoldTouchListener? = null
    /**
     * Row 2 (remote picker) gets firstClickListener, row 3 (help) gets secondClickListener and row
     * 4 (app info) gets thirdClickListener.
     */
    var firstClickListener: View.OnClickListener? = null
    var secondClickListener: View.OnClickListener? = null
    var thirdClickListener: View.OnClickListener? = null
    var fourthClickListener: View.OnClickListener? = null
    var fifthClickListener: View.OnClickListener? = null
    var sixthClickListener: View.OnClickListener? = null
    var seventhClickListener: View.OnClickListener? = null
    var clickDelegate: ClickDelegate? = null
    var lazyClassState: LazyClassState? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Indexed by position, so titles[i] is row i's title, and the array's size fixes the row count
     * at six.
     */
    private val titles = intArrayOf(
        R.string.settings_title, R.string.settings_session_mode, R.string.settings_remote_picker,
        R.string.settings_help, R.string.settings_app_info, R.string.settings_remove_ads
    )

    override fun getItemCount() = titles.size

    /**
     * Returning the position makes each row its own view type. Recycled views therefore never move
     * between rows, and onCreateViewHolder can switch on viewType as if it were the position.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Rows 0, 1 and 4 get custom views, while rows 2, 3 and 5 are plain TextViews, which
        // onBindViewHolder casts to.
        val view = when (viewType) {
            0 -> SettingsHeader(parent.context, null)
            // callback is set only when the view is created, so activity must be assigned before
            // the list first lays out its rows.
            1 -> SessionStateContainerView(parent.context).also { it.callback = activity }
            4 -> SettingsListItemText(parent.context)
            else -> TextView(parent.context)
        }
        // RecyclerView needs its own LayoutParams type on item views. Each row fills the width and
        // wraps its height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The minimum height keeps short rows at the shared settings row height.
        view.minimumHeight = parent.resources.getDimensionPixelSize(R.dimen.settings_row_height)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        when (position) {
            1 -> bindSessionRow(view as SessionStateContainerView)
            4 -> {
                // The title is the app's name and version, or "App info" without them.
                SwitchLambda(23, activity, view).invoke()
                view.id = ROW_IDS[position]
                // App info clicks go to thirdClickListener, whatever the field's name suggests.
                view.setOnClickListener(thirdClickListener)
            }
            else -> {
                (view as TextView).setText(titles[position])
                view.id = ROW_IDS[position]
                when (position) {
                    2 -> view.setOnClickListener(firstClickListener)
                    3 -> view.setOnClickListener(secondClickListener)
                    // Remove ads reacts to touches through holdTouchListener. Row 0 gets no
                    // listener at all.
                    5 -> view.setOnTouchListener(holdTouchListener)
                }
            }
        }
    }

    /**
     * Rebuilt on every bind. The old children are cleared so repeated binds do not stack buttons,
     * and then a label and one button per supported state are added.
     */
    private fun bindSessionRow(row: SessionStateContainerView) {
        row.removeAllViews()
        val label = TextView(row.context)
        label.setText(R.string.settings_session_mode)
        row.addView(label)
        // Read once per bind. A later change of mode shows only after the next bind, which
        // LazyClassState triggers through notifyDataSetChanged.
        val current = SessionStateManager.getCurrentSessionState()
        for (state in SessionStateManager.getSupportedStates()) {
            val button = Button(row.context)
            button.setText(state.titleResId())
            // The current mode is shown selected and does nothing.
            button.isEnabled = state != current
            button.setOnClickListener {
                // activity must be an Activity at tap time, or the cast throws.
                val host = activity as Activity
                // Takes the first child of the window's content frame as the dialog's parent. A
                // root layout other than ConstraintLayout makes this cast throw.
                val parent = host.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ConstraintLayout
                // The tapped state and the row are handed to the dialog, and the mode itself is
                // not switched in this listener.
                SessionStateManager.showStateChangeDialog(host, parent, state, row)
            }
            row.addView(button)
        }
    }

    companion object {
        /**
         * Kept in the same order as titles. Entry 1 is 0 because the session row never takes its
         * id from this table.
         */
        private val ROW_IDS = intArrayOf(R.id.settingsTitle, 0, R.id.settingsRemotePicker, R.id.settingsHelp, R.id.settingsAppInfo, R.id.settingsRemoveAds)
    }

    /** The settings screen the rows report to (ActionLambda kind 28 reads it). */
    val listener: SettingsListener? get() = activity
}
