/*
 * A suspend step that advances the presentation by one slide and then clears its running flag.
 */
package app.presenter

import android.view.ViewGroup
import app.smart.presentation.PresentationController
import kotlinx.coroutines.CoroutineScope

/** One step of [presenter]: the next slide shows; after the last one the presentation goes and is finished. */
class PresenterAction(val presenter: PresentationController, val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The index goes up before the check. With three slides and an index of 2, it becomes 3,
        // which fails the check and ends the show.
        presenter.slideIndex++
        val view = presenter.view
        if (presenter.slideIndex < presenter.slides.size) {
            view?.slideText?.text = presenter.slides[presenter.slideIndex]
        } else {
            presenter.isFinished = true
            (view?.parent as? ViewGroup)?.removeView(view)
        }
        // Cleared in both cases, so the next tap can start another step.
        presenter.isRunning = false
    }
}
