package preview

/** Told of the media preview player (the slideshow issue). */
interface PreviewCallbackListener
