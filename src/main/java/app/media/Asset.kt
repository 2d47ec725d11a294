package app.media

import java.io.Serializable

/** A file the user can cast: its display name and where it is stored. */
class Asset(val name: String, val path: String) : Serializable {
    /** The name a downloaded copy is saved under (cast/files/<fileName>.pdf). */
    val fileName: String get() = name
}
