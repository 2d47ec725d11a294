// Stand-in for Firestore's FieldPath (obfuscated, bundled; Firestore is not served).
package app.remote.model

data class FieldPath(val path: String) {
    companion object {
        @JvmField val KEY_PATH = FieldPath("__name__")
    }
}
