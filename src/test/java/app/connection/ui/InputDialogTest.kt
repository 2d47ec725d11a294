/*
 * Drives an InputDialog inside a themed AppCompatActivity's ConstraintLayout. Pending main-looper
 * work is run before each check. Buttons are pressed with real touch events, not performClick. The
 * test checks that submit is enabled only while the field holds text, that submitting passes the
 * text to userOnPositiveBtnClick and removes the dialog, and that cancel on a second dialog runs
 * userOnNegativeBtnClick and removes that dialog too.
 */
package app.connection.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test host: the smart remote screen's pairing (ExternalVolumeListener) is the
 * app's only opener, so the dialog is built on that screen and shown in a plain ConstraintLayout.
 */
@RunWith(RobolectricTestRunner::class)
class InputDialogTest {

    /**
     * Advances the paused main looper by one second of fake time, so posted work and short
     * animations finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Sends a down and an up at the same instant and point. The view sees the click through its
     * own touch handling, so a disabled button does not fire.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
    }

    @Test
    fun submitWaitsForTextAndEachButtonRunsItsCallbackAndCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val root = ConstraintLayout(host).also { host.setContentView(it) }
        // The screen is only built, not set up, so its onCreate never runs; it serves only as the
        // dialog's context.
        val screen = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).get()
        screen.setTheme(R.style.AppTheme)
        val results = mutableListOf<String>()
        val dialog = InputDialog(screen)
        dialog.userOnPositiveBtnClick = { _, text -> results += text }
        dialog.show(root, false)
        idle()
        val binding = dialog.binding
        // With no text yet, submit starts disabled, so the tap below must leave results empty.
        assertFalse(binding.submitBtn.isEnabled)
        tap(binding.submitBtn)
        assertEquals(emptyList<String>(), results)
        binding.inputET.setText("1234")
        assertTrue(binding.submitBtn.isEnabled)
        // Clearing the field disables it again, so the state follows every text change, not only
        // the first.
        binding.inputET.setText("")
        assertFalse(binding.submitBtn.isEnabled)
        binding.inputET.setText("5678")
        tap(binding.submitBtn)
        assertEquals(listOf("5678"), results)
        // -1 from indexOfChild means the dialog removed itself from root after running its
        // callback.
        assertEquals(-1, root.indexOfChild(dialog))

        // A fresh dialog is needed, because the first one has already closed.
        val second = InputDialog(screen)
        second.userOnNegativeBtnClick = { results += "cancel" }
        second.show(root, false)
        idle()
        tap(second.binding.cancelBtn)
        assertEquals(listOf("5678", "cancel"), results)
        assertEquals(-1, root.indexOfChild(second))
    }
}
