/*
 * Builds and shows an info dialog over the remove-ads activity's root view, passing true to show,
 * with a sure button and a negative listener that discards its result.
 */
package removeads

import dialogs.DialogBuilder
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity

suspend fun AdsSetupCoroutine(activity: RemoveAdsActivity) {
    DialogBuilder.create(
        context = activity,
        title = R.string.remove_ads_dialog_title,
        message = R.string.remove_ads_setup_dialog,
        iconId = R.drawable.ic_info_blue_24,
        positiveBtnTextId = R.string.sure,
        negativeListener = IgnoreResultCallback
    ).show(
        activity.binding.root,
        true
    )
}
