package base

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's plain screens (root, search, settings, form). */
abstract class BaseActivity : AppCompatActivity()
