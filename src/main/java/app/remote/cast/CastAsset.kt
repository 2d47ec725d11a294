package app.remote.cast

/** A file offered for casting (a PDF in the file-cast list), saved under its [fileName]. */
class CastAsset(val fileName: String)
