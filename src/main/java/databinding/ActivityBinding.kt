/*
 * Holds the search layout's views, found once and passed in, so the screen reads them as fields;
 * getRoot returns the top ConstraintLayout that the screen shows.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.viewsused.AppToolbarView

/** Binding of the device search screen, layout activity_search. */
class ActivityBinding(
    private val rootView: ConstraintLayout,
    val bannerContainer: FrameLayout,
    val availableRV: RecyclerView,
    val emptyText: AppCompatTextView,
    val helpBtn: AppCompatTextView,
    val loadingIndicator: ProgressBar,
    val manualDeviceContainerView: ConstraintLayout,
    val myDevicesRV: RecyclerView,
    val myDevicesTv: AppCompatTextView,
    val noDevicesContainer: ConstraintLayout,
    val noDevicesTouchView: AppCompatTextView,
    val scroll: ScrollView,
    val scrollTouchView: AppCompatImageView,
    val toolbar: AppToolbarView,
    val scanDescriptionText: AppCompatTextView,
    val topTitleTV: AppCompatTextView,
) : ViewBinding {
    /**
     * The override narrows ViewBinding's View return to ConstraintLayout, so callers get the
     * layout type without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
