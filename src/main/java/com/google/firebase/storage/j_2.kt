package com.google.firebase.storage

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The app's keyboard runnable (under its obfuscated name): kind 15 focuses [target] and opens the soft keyboard for it. */
class j_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val view = target as View
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
