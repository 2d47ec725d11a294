package preview

/** The preview player's time text. */
object PreviewView {
    /** Whole seconds as m:ss, e.g. 75 -> "1:15". */
    fun formatTime(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)
}
