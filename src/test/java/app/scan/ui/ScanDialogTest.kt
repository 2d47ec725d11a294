/*
 * Walks the scan dialog through its states with a ConnectionManager as presenter: scanning after
 * clearResults, row selection that shows one progress indicator at a time, the error state that
 * clears the selection, and closing. showPairingDialog hands the created dialog to its lambda. The
 * presenter's callback then receives the same dialog when it is dismissed.
 */
package app.scan.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.brarolor.ConnectionManager
import app.ui.clicks.BottomChoiceDialog
import com.bravovik.SkyDERemote.R
import devices.DeviceEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanDialogTest {

    @Test
    fun scanDialogListsTheTvsWithItsStatusLinesAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app theme is applied before the dialog's views are built, so their themed attributes
        // resolve.
        activity.setTheme(R.style.AppTheme)
        val root = ConstraintLayout(activity).also { activity.setContentView(it) }
        val presenter = ConnectionManager(root)
        val dismissed = ArrayList<BottomChoiceDialog>()
        presenter.callback = ConnectionManager.Callback { dismissed.add(it) }
        var dialog: BottomChoiceDialog? = null
        root.showPairingDialog(presenter) { dialog = it }
        val binding = dialog!!.binding
        presenter.clearResults { }
        assertEquals(activity.getString(R.string.scanning), binding.statusTv.text.toString())
        assertEquals(activity.getString(R.string.try_again), binding.closeTv.text.toString())

        val adapter = presenter.adapter as ScanResultsAdapter
        adapter.items.add(DeviceEntry("LG TV"))
        adapter.items.add(DeviceEntry("Samsung TV"))
        // Items go straight into the adapter's list, so the insert must be notified and the looper
        // idled before any rows exist.
        adapter.notifyItemRangeInserted(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val row = binding.itemsRv.findViewHolderForAdapterPosition(1) as ItemHolder
        assertEquals("Samsung TV", row.binding.nameTv.text.toString())
        val first = binding.itemsRv.findViewHolderForAdapterPosition(0) as ItemHolder
        first.itemView.performClick()
        assertEquals(View.VISIBLE, first.binding.statusPb.visibility)
        // Another row taken: only it shows the progress.
        row.itemView.performClick()
        // Selecting a second row moves selectedPosition to it and puts the first row back to its
        // icon.
        assertEquals(1, adapter.selectedPosition)
        assertEquals(View.VISIBLE, row.binding.statusPb.visibility)
        assertEquals(View.VISIBLE, first.binding.iv.visibility)
        assertEquals(View.GONE, first.binding.statusPb.visibility)

        // showError(null) clears the selection, restores every row's icon and switches both labels
        // to the error wording.
        presenter.showError(null)
        assertNull(adapter.selectedPosition)
        assertEquals(View.VISIBLE, row.binding.iv.visibility)
        assertEquals(activity.getString(R.string.go_idle_or_connect_another_device), binding.statusTv.text.toString())
        assertEquals(activity.getString(R.string.cancel), binding.closeTv.text.toString())

        // handleCloseButton wires closeTv, so its click dismisses the dialog, clears the
        // presenter's dialog and reports it once through the callback.
        handleCloseButton(dialog!!, 0)
        binding.closeTv.performClick()
        assertNull(presenter.getScanDialog())
        assertEquals(listOf(dialog), dismissed)
    }
}
