/*
 * Finds the SlideshowFragment that owns the clicked view and shows its closure popup over that
 * fragment's root view.
 */
package app.slideshow

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

/** The slideshow screen's resolution button: opens the resolution list of the screen it sits in. */
object ResolutionAction : (View) -> Any? {
    override fun invoke(view: View): Any? {
        val screen = FragmentManager.findFragment<SlideshowFragment>(view)
        // If the fragment has no root ViewGroup, nothing is shown.
        val root = screen.binding?.root as? ViewGroup ?: return null
        screen.closure.show(root)
        return null
    }
}
