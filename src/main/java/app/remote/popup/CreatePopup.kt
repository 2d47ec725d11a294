/*
 * Builds a confirmation popup without showing it.
 */
package app.remote.popup

import android.content.Context
import app.popup.alert.AlertPopupView

/**
 * A confirmation popup: [iconRes], the title and message, and one button ([confirmTextRes]) that
 * runs [onConfirm]. Shown with show(parent).
 */
fun createPopup(
    context: Context,
    titleRes: Int?,
    messageRes: Int,
    onConfirm: () -> Unit,
    confirmTextRes: Int,
    iconRes: Int,
): AlertPopupView = AlertPopupView(context).apply {
    binding.icon.setImageResource(iconRes)
    val message = context.getString(messageRes)
    // With a title, the text becomes the title, a newline and the message. Without one, it is just
    // the message.
    binding.message.text = if (titleRes != null) context.getString(titleRes) + "\n" + message else message
    binding.button.setText(confirmTextRes)
    // The popup passed to the click callback is not used; onConfirm is called with no arguments.
    userOnBtnClick = { onConfirm() }
}
