/*
 * The contract the remote screen offers its parts: the AppFragment that keys come from, and a send
 * call taking a key, a style and an optional completion.
 */
package feature

import app.link.AppFragment
import buttons.ButtonStyle
import completion.Completion
import app.link.KeyAction

/** The remote screen as its parts see it: the key source, and the sending of keys. */
interface ActivityHost {
    fun provideKeySender(): AppFragment

    fun sendKey(keyType: KeyAction, style: ButtonStyle, completion: Completion?)
}
