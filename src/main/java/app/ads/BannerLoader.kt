package app.ads

import android.app.Activity
import android.widget.FrameLayout
import banners.BannerHolder

/** Banner loading under the name the instructions and learn-more screens use. */
object BannerLoader {
    @JvmStatic
    fun load(activity: Activity, container: FrameLayout, unitId: String): BannerHolder? =
        BannerHolder.load(activity, container, unitId)
}
