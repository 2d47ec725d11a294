/*
 * A plain two-state switch; the constants carry no data or behaviour.
 */
package app.topbar

/** What the remote screen's top bar offers: ONLINE (smart) shows the mic and info buttons, OFFLINE (IR) hides them. */
enum class TopBarMode {
    ONLINE, OFFLINE
}
