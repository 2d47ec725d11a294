package previewlist

/** A screen that shows media previews. */
interface PreviewScreen
