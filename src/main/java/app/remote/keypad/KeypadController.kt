/*
 * A single-method callback that receives the pressed digit key and can be written as a lambda.
 */
package app.remote.keypad

import app.remote.keys.RemoteKey

/** Gets the keypad's key presses (CallbackLambda kind 28). */
fun interface KeypadController {
    fun onKeyClick(key: RemoteKey)
}
