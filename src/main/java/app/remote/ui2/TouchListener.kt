/*
 * Gives one View.OnTouchListener class whose mode field picks how it handles touches. Mode 0 drags
 * a bank view's container and snaps it back or closes it. Mode 1 tracks taps for a search input,
 * mode 2 maps presses on an instructions pad to directions, and mode 3 starts a presenter action
 * on tap. Modes 4, 5 and the default split a view into a volume-down half and a volume-up half,
 * mirrored for right-to-left locales. target is cast to the type the mode expects, so a mismatched
 * target throws ClassCastException on the first touch.
 */
package app.remote.ui2

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.TextUtilsCompat
import androidx.lifecycle.lifecycleScope
import app.helpers.BalloonUtils
import app.components.ComponentHolder
import app.crashlytics.CrashlyticsComponent
import util.DeviceUtil
import app.directions.Direction
import app.pairing.PairingController
import app.smart.presentation.PresentationController as ControllerPresenter
import app.presenter.PresenterAction
import remote.FragmentRemote
import input.SearchInputController
import app.settings.SettingsController
import app.viewutil.ViewUtils
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.instructionsnew.InstructionsActivityNew
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Touch listener whose behaviour is selected by [mode].
 */
class TouchListener(
    val target: Any,
    val mode: Int
) : View.OnTouchListener {

    /**
     * The return value decides whether the view also gets the event: modes 1 and 3 always return
     * false, modes 4 and 5 return false only when there is no binding, and the rest return true.
     */
    override fun onTouch(view: View, ev: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                // The drag moves the bank view's ConstraintLayout parent, not the bank view
                // itself; with any other parent the event is consumed and nothing moves.
                val bankView = target as BankItemView
                (bankView.getParent() as? ConstraintLayout)?.let { container ->
                    when (ev.action) {
                        MotionEvent.ACTION_MOVE -> {
                            val constraintLayoutParams =
                                container.layoutParams as ConstraintLayout.LayoutParams
                            // rawY is in screen coordinates, so the container's top follows the
                            // finger less the bank view's topOffset.
                            constraintLayoutParams.topMargin = (ev.rawY.toInt() - bankView.topOffset)
                            container.layoutParams = constraintLayoutParams
                        }
                        MotionEvent.ACTION_UP -> {
                            val intArray = IntArray(2)
                            container.getLocationOnScreen(intArray)
                            val top = intArray[1].toFloat()
                            // A top above 60% of the screen height closes the view, and anything
                            // higher snaps back. On a 2000 px screen a top at 1100 gives 0.55 and
                            // snaps back, while 1300 gives 0.65 and closes.
                            if (top / DeviceUtil.getScreenHeight() < 0.6)
                                run {
                                    (ComponentHolder.instance()
                                        .component(CrashlyticsComponent::class.java)
                                            ?: throw NullPointerException(
                                                "FirebaseCrashlytics component is not present."
                                            )).core.log("SBV: onDragTouch translate bank view")
                                    // Animates the container's top margin back to topOffset over
                                    // 200 ms; the container's own parent must be a
                                    // ConstraintLayout.
                                    ViewUtils.animateMargin(
                                        container, ConstraintSet.TOP, ConstraintSet.TOP, container.getParent() as ConstraintLayout,
                                        ConstraintSet.TOP, bankView.topOffset, 200L, null, 192
                                    )
                                }
                            else
                                bankView.close()
                        }
                        else -> {}
                    }
                }
                return true
            }
            1 -> {
                val controller = target as SearchInputController
                if (ev.action == MotionEvent.ACTION_UP) {
                    val elapsed = System.currentTimeMillis() - controller.lastTapTime
                    // An UP within 0 to 300 ms of the last one keeps recentTap true for handleTap;
                    // a longer or negative gap resets it first. Taps 200 ms apart therefore reach
                    // handleTap with recentTap true.
                    if ((elapsed >= 0L && elapsed <= 300L).not())
                        controller.recentTap = false
                    controller.handleTap()
                    // recentTap and lastTapTime are set after handleTap, so they describe this tap
                    // only for the next one.
                    controller.recentTap = true
                    controller.lastTapTime = System.currentTimeMillis()
                }
                return false
            }
            2 -> {
                val instructions = target as InstructionsActivityNew
                if (ev.action == MotionEvent.ACTION_UP)
                    run {
                        (instructions.pressedView)?.let {
                            val tag = it.getTag()
                            instructions.pressedTags.remove(tag)
                            // The tag must be a number string, or toInt throws; only 1 to 4 send a
                            // direction, but every pressed view is animated.
                            when (tag.toString().toInt()) {
                                1 -> {
                                    instructions.sendDirection(Direction.LEFT)
                                }
                                2 -> {
                                    instructions.sendDirection(Direction.UP)
                                }
                                3 -> {
                                    instructions.sendDirection(Direction.RIGHT)
                                }
                                4 -> {
                                    instructions.sendDirection(Direction.DOWN)
                                }
                            }
                            BalloonUtils.animate(it, 300L, null, 0, 6)
                        }
                    }
                else
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    // ev.x and ev.y are relative to the touched view, and the pad is split into
                    // four quadrants around centerX and centerY.
                    val touchX = ev.x
                    val touchY = ev.y
                    val pressedIcon =
                        if (touchX < instructions.centerX) {
                            if (touchY < instructions.centerY) {
                                // In the top-left quadrant the nearer edge wins: x 50 and y 120
                                // picks left, x 120 and y 50 picks up.
                                if (touchX < touchY) {
                                    instructions.binding.leftIV
                                } else {
                                    instructions.binding.upIV
                                }
                            } else {
                                // In the bottom-left quadrant x is compared with the distance to
                                // the bottom edge, measuredHeight minus y.
                                if (touchX < view.measuredHeight - touchY) {
                                    instructions.binding.leftIV
                                } else {
                                    instructions.binding.downIV
                                }
                            }
                        } else {
                            if (touchY < instructions.centerY) {
                                // The right quadrants use the distance to the right edge,
                                // measuredWidth minus x, in place of x.
                                if (view.measuredWidth - touchX < touchY) {
                                    instructions.binding.rightIV
                                } else {
                                    instructions.binding.upIV
                                }
                            } else {
                                if (view.measuredWidth - touchX < view.measuredHeight - touchY) {
                                    instructions.binding.rightIV
                                } else {
                                    instructions.binding.downIV
                                }
                            }
                        }
                    // Marks the chosen icon pressed so the following UP can send its direction.
                    instructions.pressView(pressedIcon)
                }
                return true
            }
            3 -> {
                val presenter = target as ControllerPresenter
                // Only UP acts, and only while the presenter is neither running nor finished, so
                // taps during or after its run are ignored.
                if (ev.action == MotionEvent.ACTION_UP && !presenter.isRunning && !presenter.isFinished) {
                    presenter.onTapped()
                    val scope =
                        presenter.lifecycleScope
                    // The action runs in the presenter's lifecycle scope, which ends it when that
                    // lifecycle is destroyed.
                    scope.launch(
                        block = PresenterAction(presenter, null)
                    )
                }
                return false
            }
            4 -> {
                val controller = target as SettingsController
                return (controller.binding)?.let { binding ->
                    run {
                        // Both icons are cast to AppCompatImageView, which throws if the layout
                        // uses another view type.
                        val volDownIV = binding.volDownIV as AppCompatImageView
                        val volUpIv = binding.volUpIv as AppCompatImageView
                        val pairs =
                            if (ev.x < view.measuredWidth * 0.5) {
                                if (TextUtilsCompat.getLayoutDirectionFromLocale(
                                        Locale.getDefault()
                                    ) != View.LAYOUT_DIRECTION_LTR
                                )
                                    Pair(volUpIv, Direction.VOLUP)
                                else
                                    Pair(volDownIV, Direction.VOLDOWN)
                            } else {
                                if (TextUtilsCompat.getLayoutDirectionFromLocale(
                                        Locale.getDefault()
                                    ) != View.LAYOUT_DIRECTION_LTR
                                )
                                    Pair(volDownIV, Direction.VOLDOWN)
                                else
                                    Pair(volUpIv, Direction.VOLUP)
                            }
                        // Each touch event, not only DOWN, is passed on with the icon and
                        // direction of the half it falls in.
                        controller.onVolumeTouch(ev, pairs.first, pairs.second)
                        true
                    }
                } ?: false
            }
            5 -> {
                val controller = target as PairingController
                // Same half split as mode 4, but with the pairing controller's binding; with no
                // binding the event is not consumed.
                return controller.binding?.let { binding ->
                    val pair =
                        if (ev.x < view.measuredWidth * 0.5) {
                            if (TextUtilsCompat.getLayoutDirectionFromLocale(
                                    Locale.getDefault()
                                ) != View.LAYOUT_DIRECTION_LTR
                            )
                                Pair(binding.volUpIv, Direction.VOLUP)
                            else
                                Pair(binding.volDownIV, Direction.VOLDOWN)
                        } else {
                            if (TextUtilsCompat.getLayoutDirectionFromLocale(
                                    Locale.getDefault()
                                ) != View.LAYOUT_DIRECTION_LTR
                            )
                                Pair(binding.volDownIV, Direction.VOLDOWN)
                            else
                                Pair(binding.volUpIv, Direction.VOLUP)
                        }
                    controller.onVolumeTouch(ev, pair.first, pair.second)
                    true
                } ?: false
            }
            else -> {
                // Passes string resource IDs rather than Direction values, and consumes the event
                // even when the fragment has no binding.
                val fragment = target as FragmentRemote
                fragment.binding?.let { binding ->
                    run {
                        // The half is chosen again for each event, so a finger crossing the middle
                        // switches which icon and command receive it.
                        if (ev.x < view.measuredWidth * 0.5)
                            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR)
                                fragment.onVolumeTouch(
                                    ev, binding.volUpIV,
                                    R.string.VOLUP
                                )
                            else
                                fragment.onVolumeTouch(
                                    ev, binding.volDownIV,
                                    R.string.VOLDOWN
                                )
                        else if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR)
                            fragment.onVolumeTouch(
                                ev, binding.volDownIV,
                                R.string.VOLDOWN
                            )
                        else
                            fragment.onVolumeTouch(
                                ev, binding.volUpIV,
                                R.string.VOLUP
                            )
                    }
                }
                return true
            }
        }
    }
}
