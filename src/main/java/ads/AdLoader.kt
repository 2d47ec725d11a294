/*
 * Forwards banner loading to BannerHolder.load without change and returns its holder, or null.
 */
package ads

import android.app.Activity
import android.widget.FrameLayout
import banners.BannerHolder

/** Banner loading under the name the search screen's deferred action uses. */
object AdLoader {
    @JvmStatic
    fun loadBanner(activity: Activity, container: FrameLayout, adUnit: String): BannerHolder? =
        BannerHolder.load(activity, container, adUnit)
}
