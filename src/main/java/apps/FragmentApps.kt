/*
 * A feature page that builds its remote label in code, appends it to the page root and fills it
 * from the stored last used remote name. Taps on the label go to ActionLambda kind 13; fetchData
 * only records and shows the remote.
 */
package apps

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravovik.SkyDERemote.App
import app.remote.ui.RemoteCallback
import app.ui2.ActionLambda
import com.bravovik.SkyDERemote.R
import databinding.AppsBinding
import feature.FeaturePage
import features.FeatureType

/** The apps tab of the remote screen: the apps of the current remote; tapping the remote opens the remote chooser. */
class FragmentApps : FeaturePage(FeatureType.APPS, R.string.feature_apps), RemoteCallback {
    /** The remote whose apps the page shows. */
    var remoteUid: String? = null
    var binding: AppsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = ConstraintLayout(view.context)
        val currentRemote = TextView(view.context).apply {
            id = R.id.currentRemote
            setTextColor(context.getColor(R.color.textOnDark))
            // this@FragmentApps passes the fragment, not the TextView that the apply block would
            // give as this.
            setOnClickListener { ActionLambda(this@FragmentApps, 13).invoke(it) }
        }
        bar.addView(currentRemote)
        (view as ViewGroup).addView(bar)
        // Set before refreshApps, which writes the label through this binding.
        binding = AppsBinding(view, bar, currentRemote)
        refreshApps()
    }

    override fun onDestroyView() {
        // Cleared before super, so later calls write to no destroyed view and fetchData then only
        // stores remoteUid.
        binding = null
        super.onDestroyView()
    }

    /** Shows the apps of the last used remote. */
    fun refreshApps() = fetchData(App.prefs().getString("last_used_remote_name", null) ?: "")

    fun fetchData(remote: String) {
        remoteUid = remote
        binding?.currentRemote?.text = getString(R.string.current_remote, remote)
    }

    /** The page's binding, whose content the screen pads below the top bar. */
    val topBarBinding: AppsBinding? get() = binding

    /** The remote the chooser shows as the last used one (ActionLambda kind 13 sets it). */
    var selectedRemoteName: String? = null
}
