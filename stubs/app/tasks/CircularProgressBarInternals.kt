// Stand-in for CircularProgressBar's indeterminate-mode internals under their obfuscated names
// (SwitchRunnable kind 4); they hand on to the served CircularProgressBar's public API.
package app.tasks

import android.os.Handler
import com.google.android.material.textfield.TextInputLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.mikhaellopez.circularprogressbar.CircularProgressBar.ProgressDirection

val CircularProgressBar.b_2: Handler? get() = handler
val CircularProgressBar.T: Runnable get() = SwitchRunnable(this, 4)
val CircularProgressBar.R: ProgressDirection get() = progressDirection

fun CircularProgressBar.Companion.a(bar: CircularProgressBar, direction: ProgressDirection) {
    bar.progressDirection = direction
}

fun CircularProgressBar.Companion.e(direction: ProgressDirection): Boolean = direction == ProgressDirection.TO_RIGHT

fun CircularProgressBar.Companion.h(bar: CircularProgressBar, progress: Float, duration: Long, flags: Int) {
    bar.setProgressWithAnimation(progress, duration)
}

/** Material's TextInputLayout end-icon delegate (SwitchRunnable kind 5): `x` is the end icon. */
class EndLayout(val x: android.view.View)

val TextInputLayout.c: EndLayout
    get() = EndLayout(findViewById(com.google.android.material.R.id.text_input_end_icon))
