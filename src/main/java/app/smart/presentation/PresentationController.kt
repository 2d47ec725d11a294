package app.smart.presentation

/** The smart remote's instructions presentation; [host] is the fragment it runs in. */
class PresentationController {
    var host: Any? = null
    var slideIndex = 0
}
