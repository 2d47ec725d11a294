/*
 * Drives the mail form through its send button. The button stays disabled until name, address and
 * message all hold non-blank text. A tap while it is disabled starts nothing. A tap once it is
 * enabled starts a chooser wrapping a SENDTO mail intent, whose body joins the message and the
 * sender.
 */
package com.bravovik.SkyDERemote.form

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The form opens from the remote chooser's "add remote" (RemoteView); here it is started directly. */
@RunWith(RobolectricTestRunner::class)
class FormActivityTest {

    @Test
    fun sendWaitsForAllThreeFieldsThenHandsTheMessageToAMailApp() {
        val activity = Robolectric.buildActivity(FormActivity::class.java).setup().get()
        val binding = activity.binding
        val send = binding.sendBtn!!
        // Sends a raw down and up pair rather than calling performClick, so the button's own
        // enabled state decides, then drains the main looper so any posted start runs.
        val tap = {
            val t = SystemClock.uptimeMillis()
            send.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            send.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(send.isEnabled)
        binding.nameET.setText("Anna")
        binding.emailET.setText("anna@example.org")
        assertFalse(send.isEnabled)
        tap()
        assertNull(shadowOf(activity).nextStartedActivity)
        binding.messageET.setText("Please add my box")
        assertTrue(send.isEnabled)
        // A single space counts as empty, so blank text disables the button again.
        binding.emailET.setText(" ")
        assertFalse(send.isEnabled)
        binding.emailET.setText("anna@example.org")
        tap()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        // Body layout: the message, one blank line, then the name with the address in angle
        // brackets.
        assertEquals("Please add my box\n\nAnna <anna@example.org>", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
