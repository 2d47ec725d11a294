/*
 * Turns the integer stored in a button's tag back into the preview action it stands for.
 */
package actions

/** The music preview button's action, kept by ordinal in the button's tag. */
enum class MusicPreviewAction {
    DOWNLOAD, PLAY, PAUSE;

    companion object {
        /**
         * Any tag outside 0..2 gives null, for example 3 or -1.
         */
        fun fromTag(tag: Int): MusicPreviewAction? = entries.getOrNull(tag)
    }
}
