package app.remote.cast

/** A file offered for casting (a PDF in the file-cast list): the app's Asset. */
typealias CastAsset = app.media.Asset
