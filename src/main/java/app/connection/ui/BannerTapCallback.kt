/*
 * A fun interface, so a lambda can handle the tap and decide whether to call dismissAction.
 */
package app.connection.ui

/** What a tap on the connection banner's action does; [dismissAction] closes the banner. */
fun interface BannerTapCallback {
    fun onTap(dismissAction: () -> Unit)
}
