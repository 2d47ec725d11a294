/*
 * Runs TaskRunnable's numbered cases under Robolectric and checks the views each case leaves
 * behind. Each test builds the arguments a case takes, calls run() directly, and drains the main
 * looper with idle() so posted fades can finish before the assertions. The last constructor
 * argument picks the case, and the three before it change type from case to case, so a test's
 * arguments have to match what its case expects. One test starts LearnMoreActivityNew from an
 * intent instead and drives its action view by touch.
 */
package app.tasks2

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.controller.ControllerPresenter
import app.databinding.TouchPadBinding
import app.databinding.NextStepBinding
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.learnmore.LearnMoreActivityNew
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.bravovik.SkyDERemote.addtomodulesssss.views.InstructionalLinearLayout
import com.bravovik.SkyDERemote.topbar.TopBarView
import kotlin.jvm.internal.Ref
import session2.SessionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's jobs in TaskRunnable, each run as its screen posts it. */
@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric sets
     * up for the running test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Moves the paused main looper one second of virtual time ahead, so posted work and fades
     * shorter than that complete; every assertion of alpha 1 relies on it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** A view of [height] px laid out in a parent. */
    private fun <V : View> sized(view: V, height: Int) = view.apply {
        // Only the height varies; the width is fixed at 100 px.
        layoutParams = MarginLayoutParams(100, height)
        // EXACTLY specs set the measured size without a parent layout pass, so sized(TopBarView,
        // 48) reports a measured height of 48, the value the tests below expect back as margin,
        // tag and padding.
        measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }

    @Test
    fun theSmartTabTintsItsTouchAreaAndFadesItIn() {
        val touch = AppCompatImageView(ctx)
        // Case 0 takes the tint colour in an IntRef, plus a FragmentSmart. The test checks only
        // that the touch image gets some colour filter and ends fully opaque.
        TaskRunnable(Ref.IntRef().apply { element = Color.RED }, TouchPadBinding(FrameLayout(ctx), touch, FrameLayout(ctx)), FragmentSmart(), 0).run()
        idle()
        assertNotNull(touch.colorFilter)
        assertEquals(1f, touch.alpha)
    }

    @Test
    fun theTopBarHeightBecomesTheContentsTopMarginAndTag() {
        val content = sized(FrameLayout(ctx), 10)
        var after = false
        // In case 1 the Runnable is the follow-up. The assertions run without idle(), so the tag,
        // the top margin and the callback must all be applied synchronously inside run().
        TaskRunnable(sized(TopBarView(ctx), 48), TouchPadBinding(FrameLayout(ctx), AppCompatImageView(ctx), content), Runnable { after = true }, 1).run()
        assertEquals(48, content.tag)
        assertEquals(48, (content.layoutParams as MarginLayoutParams).topMargin)
        assertTrue(after)
    }

    @Test
    fun theControllerIsPaddedBelowTheTopBarAndFadesIn() {
        // Starting at alpha 0 means a final alpha of 1 can only come from the fade that case 4
        // posts.
        val root = ConstraintLayout(ctx).apply { alpha = 0f }
        val presenter = ControllerPresenter().apply { binding = ControllerPresenter.Binding(root) }
        // Case 4 takes the presenter first and a context last; the bar's measured 48 px becomes
        // the root's top padding.
        TaskRunnable(presenter, sized(TopBarView(ctx), 48), ctx, 4).run()
        idle()
        assertEquals(48, root.paddingTop)
        assertEquals(1f, root.alpha)
    }

    @Test
    fun smartsLearnMoreShowsTheSixStepsAndItsActionSwitchesToSmart() {
        // The first_state extra chooses which mode the screen explains; with SMART it builds the
        // six numbered steps checked below.
        val intent = Intent(ctx, LearnMoreActivityNew::class.java).putExtra("first_state", SessionState.SMART)
        val screen = Robolectric.buildActivity(LearnMoreActivityNew::class.java, intent).setup().get()
        idle()
        val steps = screen.findViewById<InstructionalLinearLayout>(R.id.instructionalLinearLayout)
        assertTrue(screen.findViewById<TextView>(R.id.learnMoreSmartTopTV).text.startsWith("Smart mode"))
        assertEquals(6, steps.childCount)
        // Each step row is its string resource prefixed with its 1-based number, so the first row
        // is "1. " plus smart_step_wifi.
        assertEquals("1. " + ctx.getString(R.string.smart_step_wifi), (steps.getChildAt(0) as TextView).text.toString())
        val action = screen.findViewById<View>(R.id.actionLayout)
        // A DOWN then UP pair at one point drives the view as a tap would. The result is a stored
        // session state name, a queued RemoteSelectActivity start and a finishing screen.
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) action.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 0f, 0f, 0))
        assertEquals("SMART", App.prefs().getString("curr_session_state_name", null))
        // nextStartedActivity returns the intent the screen queued, and the comparison is on its
        // target class name.
        assertEquals(RemoteSelectActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theNextStepPictureLoadsAndFadesIn() {
        val next = AppCompatImageView(ctx)
        // Case 6 takes a drawable id in an IntRef and the context wrapped in an ObjectRef<Any>;
        // the image must end visible and opaque.
        TaskRunnable(Ref.IntRef().apply { element = R.drawable.icon_app }, Ref.ObjectRef<Any>().apply { element = ctx }, NextStepBinding(FrameLayout(ctx), next), 6).run()
        idle()
        assertEquals(View.VISIBLE, next.visibility)
        assertEquals(1f, next.alpha)
    }

    @Test
    fun aDialogIsShownInTheRootAndAnyOtherKindScalesBack() {
        val root = ConstraintLayout(ctx)
        val dialog = alert.AlertDialogView(ctx)
        // Case 18 attaches the dialog to the given root; its third argument is null here.
        TaskRunnable(dialog, root, null, 18).run()
        idle()
        // The check is by identity (===), so only this exact dialog instance counts.
        assertTrue((0 until root.childCount).any { root.getChildAt(it) === dialog })

        // The anchor starts at half scale so the check below shows it was scaled back to 1.
        val anchor = View(ctx).apply { scaleX = 0.5f; scaleY = 0.5f }
        var ended = false
        // 99 stands for a kind with no case of its own. The fallback scales the anchor back to 1
        // and then runs the Runnable, so both checks below must hold after idle().
        TaskRunnable(null, anchor, Runnable { ended = true }, 99).run()
        idle()
        assertEquals(1f, anchor.scaleX)
        assertTrue(ended)
    }
}
