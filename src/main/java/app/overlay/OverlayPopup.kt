/*
 * A one-method contract that lets callers take down a popup drawn over the device details.
 */
package app.overlay

/** A popup shown over the device details. */
interface OverlayPopup {
    fun dismiss()
}
