/*
 * Reveals a view with a short alpha animation.
 */
package animations

import android.view.View

/** Shows the view, fading it in from its current alpha. */
fun View.fadeIn() {
    // Visibility is set first so the fade can be seen. A view already at alpha 1 just appears.
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(250).start()
}
