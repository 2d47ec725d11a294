// Stand-in for the app's AdMob banner (Google Mobile Ads is not served here): no ad network is
// reachable, so a load shows nothing and returns no banner.
package banners

import android.app.Activity
import android.widget.FrameLayout

class BannerHolder private constructor() {
    companion object {
        @JvmStatic
        fun load(activity: Activity, container: FrameLayout, unitId: String): BannerHolder? {
            requested.add(unitId)
            println("(ad network stand-in: banner $unitId asked for, no ad)")
            return null
        }

        /** The ad units asked for, in order. */
        @JvmStatic
        val requested = ArrayList<String>()
    }

    /** No banner is shown, so it takes no height. */
    val measuredHeight: Int get() = 0
}
