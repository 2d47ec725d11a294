// Stand-in for Firestore's Document, DocumentKey and ObjectValue (obfuscated, bundled; Firestore is
// not served): only what the query comparator (ItemComparator kind 1) reads.
package app.remote.model

class DocumentKey(val path: String) {
    fun compareWith(other: DocumentKey): Int = path.compareTo(other.path)
}

class ObjectValue(val fields: Map<FieldPath, Any?>) {
    fun valueAt(field: FieldPath): Any? = fields[field]
}

class Document(val key: DocumentKey, val data: ObjectValue)
