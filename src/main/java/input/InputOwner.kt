/*
 * A remote that supplies its key handler and can open a keyboard.
 */
package input

import keys.KeyHandler

/** A remote that takes key and keyboard input. */
interface InputOwner {
    fun provideKeyHandler(): KeyHandler
    fun openKeyboard()
}
