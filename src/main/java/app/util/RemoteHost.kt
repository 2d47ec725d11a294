package app.util

import androidx.fragment.app.Fragment
import app.main.BaseRemoteActivity

/** The remote screen that [fragment] is shown in, or null. */
fun findRemoteHost(fragment: Fragment): BaseRemoteActivity? = fragment.activity as? BaseRemoteActivity
