/*
 * Holds two small dialog pieces: a Runnable that hides a controller's bank palette, and a list
 * dialog whose message line is added as a child when it is created.
 */
package dialogs

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import controllers.TouchPadController
import databinding.DialogItemsBinding

/** Kind 2 closes [controller]'s bank palette. */
class ControllerCallback(val controller: TouchPadController, val kind: Int) : Runnable {
    override fun run() {
        // Does nothing when no palette is set.
        controller.bankItemsView?.visibility = View.GONE
    }
}

/** A dialog listing items, with a line for its message or error. */
class ItemsDialog(context: Context) : FrameLayout(context) {
    lateinit var binding: DialogItemsBinding
    val messageView = TextView(context).also { addView(it) }

    /** Shows [message]; [isError] colours nothing here, [iconSize] and [color] are the line's look. */
    fun showMessage(isError: Boolean, message: String, iconSize: Int, color: Int) {
        messageView.text = message
        // color is a colour resource id; getColor throws if it is not one.
        messageView.setTextColor(context.getColor(color))
    }

    fun showError(error: Exception) {
        // A null message leaves the line empty.
        messageView.text = error.message
    }
}
