package previewlist

/** A screen that shows media previews (the slideshow issue). */
interface PreviewScreen
