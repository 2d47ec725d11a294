/*
 * The shared state of the instructions presentation: the slides, the current index, the view, and
 * the running and finished flags that PresenterAction and the tap listener read.
 */
package app.smart.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.presentation.InstructionalPresentationView

/**
 * The smart remote's instructions presentation; [host] is the fragment it runs in (and whose
 * lifecycle runs its steps). A tap (TouchListener mode 3) moves it on unless a step is running or
 * it is finished.
 */
class PresentationController : LifecycleOwner {
    var host: Any? = null
    var slideIndex = 0
    var slides: List<String> = emptyList()
    var view: InstructionalPresentationView? = null
    var isRunning = false
    var isFinished = false

    /**
     * host must be a LifecycleOwner by the time lifecycle is read, or the cast throws.
     */
    override val lifecycle: Lifecycle get() = (host as LifecycleOwner).lifecycle

    fun onTapped() {
        // This only raises isRunning. PresenterAction lowers it again after its step.
        isRunning = true
    }
}
