package app.presenter

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Steps through [slideCount] instruction slides, one a tap; [onSlide] shows a slide. */
class ControllerPresenter(owner: LifecycleOwner, val slideCount: Int) : LifecycleOwner by owner {
    var slide = 0
    var isRunning = false
    var isFinished = false
    var onSlide: ((Int) -> Unit)? = null

    fun onTapped() {
        isRunning = true
    }
}

/** Moves [presenter] on to its next slide after a short transition; past the last one it is finished. */
class PresenterAction(val presenter: ControllerPresenter, val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        presenter.slide++
        presenter.isFinished = presenter.slide >= presenter.slideCount
        if (!presenter.isFinished) presenter.onSlide?.invoke(presenter.slide)
        presenter.isRunning = false
    }
}
