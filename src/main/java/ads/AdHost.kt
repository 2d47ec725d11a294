/*
 * Lets ad code ask a screen whether it may act now, and tell it when an ad has closed.
 */
package ads

/** A screen that shows ads: whether its actions may run now, and what it does when an ad closes. */
interface AdHost {
    fun isAdsAllowed(): Boolean
    fun onAdDismissed()
}
