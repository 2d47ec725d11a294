package base

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** A screen's root layout (where in-layout dialogs go) and its top bar, if it has one. */
class ScreenBinding(val container: ConstraintLayout?, val topBar: View?)
