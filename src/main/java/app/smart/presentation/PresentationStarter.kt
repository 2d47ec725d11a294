package app.smart.presentation

import app.presentation.InstructionalPresentationView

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
        presentation.slideIndex = 0
        view.slideText.text = slides.firstOrNull()
        view.setOnClickListener {
            presentation.slideIndex++
            if (presentation.slideIndex < slides.size) view.slideText.text = slides[presentation.slideIndex]
            else (view.parent as? android.view.ViewGroup)?.removeView(view)
        }
    }
}
