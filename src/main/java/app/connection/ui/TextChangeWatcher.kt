/*
 * One TextWatcher class whose mode picks both the type target is cast to and the reaction to an
 * edit. onTextChanged ignores modes 0 to 2, checks a form in mode 3, filters devices in mode 4,
 * and notifies an ActionCallback for any other mode. afterTextChanged handles only modes 0 to 2:
 * it toggles InputDialog's submit button, forwards typed or deleted text from KeyboardInputView,
 * or starts a ChoiceController search. If mode and target type do not match, the first edit throws
 * ClassCastException.
 */
package app.connection.ui

import android.text.Editable
import android.text.TextWatcher
import app.action.ActionCallback
import app.controllers.ControllerPresenter
import app.devicedetails.BottomDeviceDetailsDialogView
import app.holder.ScopedHolder
import app.ui.input.ChoiceController
import app.ui.input.KeyboardInputView
import app.views.ViewUtils
import com.bravovik.SkyDERemote.form.FormActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TextChangeWatcher(val target: Any?, val mode: Int) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // nothing
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (mode) {
            0, 1, 2 -> return
            3 -> updateSubmitButton()
            // count is the number of characters just inserted.
            4 -> showSuggestions(charSequence, count)
            else -> (target as ActionCallback).onChanged()
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            // Submit is disabled only for null or empty text, so whitespace alone still enables
            // it.
            0 -> {
                val dialog = target as InputDialog
                ViewUtils.setDisabled(
                    dialog.binding.submitBtn, editable == null || editable.toString() == ""
                )
            }
            1 -> {
                val newText = editable.toString()
                val inputView = target as KeyboardInputView
                // Text no longer than the stored text counts as a deletion, including same-length
                // replacements, and the callback receives the whole new text.
                if (inputView.currentText.length >= newText.length) {
                    inputView.currentText = newText
                    inputView.userOnDeleteClick?.invoke(inputView, newText)
                } else {
                    // Otherwise the last character is taken as the typed letter: stored "ab" and
                    // new "abc" give "c". A newline is dropped without updating currentText.
                    val letter = newText.last().toString()
                    if (letter != "\n") {
                        inputView.let {
                            it.currentText = newText
                            it.userOnTextChange?.invoke(
                                it,
                                letter,
                                newText
                            )
                        }
                    }
                }
            }
            2 -> {
                val controller = target as ChoiceController
                // The query comes from searchET rather than from editable. The search runs on the
                // IO dispatcher only when the holder's owner dialog has a callback with a scope.
                val query = controller.binding.searchET.text.toString()
                controller.listener?.let { holder ->
                    val dialog = (holder as ScopedHolder).owner as BottomDeviceDetailsDialogView
                    dialog.callback?.scope?.let { scope ->
                        scope.launch(Dispatchers.IO) { controller.searchWords(query) }
                    }
                }
            }
        }
    }

    private fun updateSubmitButton() {
        val activity = target as FormActivity
        // Send is enabled only when name, email and message are all non-blank.
        val canSubmit = !activity.binding.nameET.text.isNullOrBlank() &&
            !activity.binding.emailET.text.isNullOrBlank() &&
            !activity.binding.messageET.text.isNullOrBlank()
        val rootView = activity.binding.sendBtn
        if (rootView != null) {
            ViewUtils.setDisabled(rootView, !canSubmit)
        }
    }

    private fun showSuggestions(content: CharSequence?, count: Int) {
        // Skips the refresh when nothing was inserted and the text equals the empty string.
        if (count == 0 && content == "") {
            return
        }
        val presenter = target as ControllerPresenter
        val adapter = presenter.adapter
        // Old results are cleared and redrawn before filtering, so no stale matches remain.
        adapter.filtered.clear()
        adapter.notifyDataSetChanged()

        val cleanedContent = content.toString().lowercase()
        // An empty query restores the full list through resetList instead of filtering.
        if (cleanedContent == "") {
            presenter.resetList(true)
            return
        }

        // Case-insensitive substring match on device names: "tv" matches "Living Room TV".
        val result = presenter.adapter.items.filter { device ->
            device.name.lowercase().contains(cleanedContent)
        }

        val filteredAdapter = presenter.adapter
        filteredAdapter.filtered.addAll(result)
        filteredAdapter.notifyDataSetChanged()
    }
}
