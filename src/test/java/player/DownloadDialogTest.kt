/*
 * Checks that the dialog listener's positive and negative actions each remove the choice dialog
 * view from its parent. The view is added back between the two calls, so the second check starts
 * from an attached view.
 */
package player

import android.widget.FrameLayout
import dialogs.ChoiceListDialogView
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadDialogTest {
    @Test
    fun bothButtonsCloseTheDialog() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val listener = DialogListener()
        val dialog = ChoiceListDialogView(context).also { parent.addView(it) }
        listener.onDialogPositive(dialog)
        assertNull(dialog.parent)
        parent.addView(dialog)
        listener.onDialogNegative(dialog)
        assertNull(dialog.parent)
    }
}
