/*
 * Builds alerts with DialogBuilder.create on a bare AppCompatActivity whose content is an empty
 * ConstraintLayout, then checks what they show and when they leave it. The full alert fills title,
 * message and icon and shows both buttons. The short one passes only a message and a positive
 * listener, which hides the title. The looper is advanced one second after every action so posted
 * work settles.
 */
package dialogs

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravovik.SkyDERemote.R
import devicediscovery.CloseLambda
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import removeads.IgnoreResultCallback
import java.time.Duration

/** Test host: an AppCompatActivity with a ConstraintLayout (the start shows this alert only offline). */
@RunWith(RobolectricTestRunner::class)
class DialogBuilderTest {

    @Test
    fun alertShowsItsContentButtonsRunTheirListenersAndTapOutsideClosesOnlyWhenAllowed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before the alert is inflated, so its layout uses the app theme.
        activity.setTheme(R.style.AppTheme)
        val root = ConstraintLayout(activity).also { activity.setContentView(it) }
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val alert = DialogBuilder.create(activity, R.string.dialog_consent_title, R.string.dialog_consent_message,
            R.drawable.icon_paper, R.string.dialog_ok, R.string.dialog_cancel, CloseLambda, IgnoreResultCallback)
        alert.show(root, true)
        idle()
        with(alert.alertBinding) {
            assertEquals(activity.getString(R.string.dialog_consent_title), titleTV.text.toString())
            assertEquals(activity.getString(R.string.dialog_consent_message), messageTV.text.toString())
            assertEquals(View.VISIBLE, iconIV.visibility)
            assertEquals(View.VISIBLE, negativeBtn.visibility)
            negativeBtn.performClick()
            idle()
            // The negative button's callback here leaves the alert attached.
            assertEquals(root, alert.parent)
            alert.performClick()
            idle()
            // A tap on the alert itself does nothing while dismissOnTap is false.
            assertEquals(root, alert.parent)
            alert.dismissOnTap = true
            alert.performClick()
            idle()
            // indexOfChild gives -1 once the alert is removed from root.
            assertEquals(-1, root.indexOfChild(alert))
        }
        val second = DialogBuilder.create(activity, message = R.string.dialog_consent_message, positiveListener = CloseLambda)
        second.show(root, false)
        idle()
        // No title was given, so the title view is GONE.
        assertEquals(View.GONE, second.alertBinding.titleTV.visibility)
        second.alertBinding.positiveBtn.performClick()
        idle()
        assertEquals(-1, root.indexOfChild(second))
    }
}
