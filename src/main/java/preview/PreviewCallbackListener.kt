package preview

/** Told of the media preview player. */
interface PreviewCallbackListener
