package buttonstate

/** A media preview row's action (the slideshow issue). */
enum class PreviewButtonState { DOWNLOAD }
