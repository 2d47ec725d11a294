package player

/** The media preview's player (the slideshow issue). */
typealias PreviewPlayer = android.media.MediaPlayer
