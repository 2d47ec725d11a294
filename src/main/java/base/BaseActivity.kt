package base

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's plain screens (root, search, settings, form). */
abstract class BaseActivity : AppCompatActivity() {
    /** The screen's root layout and its top bar (R.id.topBar), for in-layout dialogs. */
    open fun screenBinding(): ScreenBinding = ScreenBinding(
        findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as? androidx.constraintlayout.widget.ConstraintLayout,
        findViewById(com.bravovik.SkyDERemote.R.id.topBar)
    )
}
