package feature

import app.link.AppFragment
import buttons.ButtonStyle
import completion.Completion
import keysender.SendKeyType

/** The remote screen as its parts see it: the key source, and the sending of keys. */
interface ActivityHost {
    fun provideKeySender(): AppFragment

    fun sendKey(keyType: SendKeyType, style: ButtonStyle, completion: Completion?)
}
