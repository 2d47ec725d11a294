/*
 * Holds three things: a character-to-key table for typing text as number-key presses, an optional
 * channel for queued codes, and a keyboard opener that defers to owner.
 */
package sessions

import android.content.Context
import input.InputOwner
import kotlinx.coroutines.channels.Channel

/** Builds the device session of a remote: its keyboard and the typing of text to the box. */
class SessionBuilder(val owner: Any) {

    /**
     * The key that types each character: a digit its number key, a letter the number key that
     * carries it on the box's on-screen keyboard, a space key 0.
     */
    val keyCodes: Map<Char, String> = buildMap {
        // The list is indexed by digit. 0 and 1 carry no letters and 2 carries abc, so 'k', which
        // sits in "jkl" at index 5, maps to channel_5.
        val letters = listOf("", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz")
        for (digit in 0..9) {
            // '0' + digit is a Char, which gives the keys '0' through '9'. Only lowercase letters
            // are added, so an uppercase letter or punctuation has no entry and a lookup gives
            // null.
            put('0' + digit, "channel_$digit")
            letters[digit].forEach { put(it, "channel_$digit") }
        }
        put(' ', "channel_0")
    }

    /** The queue of codes being typed; open while its consumer runs. */
    var typingChannel: Channel<String>? = null

    /** The session whose adapter types the codes. */
    val itemList: SessionBuilder get() = this

    val adapter: Any get() = owner

    /**
     * owner must be an InputOwner or the cast throws. completion always receives null once
     * openKeyboard returns.
     */
    fun openKeyboard(context: Context, completion: (Exception?) -> Unit) {
        (owner as InputOwner).openKeyboard()
        completion(null)
    }
}
