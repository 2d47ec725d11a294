/*
 * The dialog handle that DialogCallback's button methods receive.
 */
package clicks

/** A dialog that its buttons' callbacks can close. */
interface ClickDialog {
    fun dismiss()
}
