package views

import androidx.constraintlayout.widget.ConstraintLayout
import connection.Connection

/** Shows the alert in the given layout. */
fun Connection.show(parent: ConstraintLayout) = show(parent, true, false, null)

/** Takes the alert off the screen at once, without its animation. */
fun Connection.hide() = dismiss(false)
