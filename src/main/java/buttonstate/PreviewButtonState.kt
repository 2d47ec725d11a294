package buttonstate

/** A media preview row's action. */
enum class PreviewButtonState { DOWNLOAD }
