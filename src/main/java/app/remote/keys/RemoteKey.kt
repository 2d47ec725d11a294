/*
 * Ten digit keys in numeric order, so each key's ordinal is its digit.
 */
package app.remote.keys

/** The keypad's digit keys; a key view's tag holds the digit. */
enum class RemoteKey {
    KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9;

    val code: String get() = ordinal.toString()

    companion object {
        // fromId(3) gives KEY_3. An id outside 0 to 9 throws.
        @JvmStatic
        fun fromId(id: Int): RemoteKey = entries[id]
    }
}
