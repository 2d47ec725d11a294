/*
 * Checks how IME actions from the two input views are handled. In EditTextDialog every action
 * reaches editorActionCallback while the dialog is still attached, and DONE then removes the
 * dialog. In ChoiceController, DONE only hides the soft keyboard and leaves the popup in place.
 */
package app.ui.input

import android.content.Context
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravovik.SkyDERemote.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test host: an AppCompatActivity with a ConstraintLayout. */
@RunWith(RobolectricTestRunner::class)
class EditorActionHandlerTest {

    private fun root(): ConstraintLayout {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        return ConstraintLayout(activity).also { activity.setContentView(it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun imeActionsReachTheCallbackAndDoneConfirmsTheTextDialog() {
        val root = root()
        val dialog = EditTextDialog(root.context)
        val actions = mutableListOf<Int>()
        // The assertion runs inside the callback, so it proves the dialog is still the root's
        // child when each action is delivered, DONE included.
        dialog.editorActionCallback = { d, action -> actions += action; assertEquals(0, root.indexOfChild(d)) }
        dialog.show(root, false)
        idle()
        dialog.binding.inputET.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        idle()
        // NEXT alone leaves the dialog attached.
        assertEquals(0, root.indexOfChild(dialog))
        dialog.binding.inputET.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertEquals(listOf(EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE), actions)
        assertEquals(-1, root.indexOfChild(dialog))
    }

    @Test
    fun doneInTheChoicePopupClosesTheKeyboardOnly() {
        val root = root()
        val choice = ChoiceController(root.context)
        choice.show(root, false)
        idle()
        val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        choice.binding.searchET.requestFocus()
        // The keyboard is shown first so that hiding it can be seen through the InputMethodManager
        // shadow.
        imm.showSoftInput(choice.binding.searchET, 0)
        choice.binding.searchET.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertFalse(shadowOf(imm).isSoftInputVisible)
        // The chooser is still child 0, so DONE did not close it.
        assertEquals(0, root.indexOfChild(choice))
    }
}
