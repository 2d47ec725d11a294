package app.touch

/** A hold listener whose release over the view runs [actionCallback]. */
class OnTouchHandler(actionCallback: () -> Unit) : HoldTouchListener({ actionCallback() })
