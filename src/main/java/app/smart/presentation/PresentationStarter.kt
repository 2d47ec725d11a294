/*
 * A Runnable that prepares the presentation view and hands the controller what it needs to step
 * through the slides.
 */
package app.smart.presentation

import app.presentation.InstructionalPresentationView
import app.remote.ui2.TouchListener

/**
 * Starts the presentation once the top bar is hidden: the slides show one by one on [background]
 * in [textColor], a tap goes on, and after the last one the presentation goes. [accentColor] and
 * [hintColor] are the caller's colours for styled slides.
 */
class PresentationStarter(
    val presentation: PresentationController,
    val textColor: Int,
    val accentColor: Int,
    val hintColor: Int,
    val slides: List<String>,
    val view: InstructionalPresentationView,
    val background: Int
) : Runnable {
    override fun run() {
        view.setBackgroundColor(background)
        view.slideText.setTextColor(textColor)
        // Index 0 matches the first slide shown here, so the first PresenterAction step moves on
        // to slide 1.
        presentation.slideIndex = 0
        // An empty slide list shows no text.
        view.slideText.text = slides.firstOrNull()
        presentation.slides = slides
        presentation.view = view
        // Clickable, so the view takes the whole touch and the listener sees its release.
        view.isClickable = true
        // From here on, taps reach the controller through TouchListener mode 3.
        view.setOnTouchListener(TouchListener(presentation, 3))
    }
}
