// Stand-in for Cloud Firestore (the app's backend documents), which is not served here: an
// in-memory store that serves the documents a run or test put into it (a run through a file), and nothing else.
package com.google.firebase.firestore

import com.bravovik.SkyDERemote.App
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {
    private val collection = CollectionReference()

    /** The app's one collection of documents. */
    fun a(): CollectionReference = collection

    companion object {
        private val instance = FirebaseFirestore()
        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference {
    internal val documents = HashMap<String, Map<String, Any>>()

    fun document(path: String) = DocumentReference(this, path)
}

class DocumentReference(private val collection: CollectionReference, val path: String) {
    /**
     * A document set here wins over the file; with neither, the task still succeeds with null
     * data, as Firestore gives for a missing document.
     */
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(collection.documents[path] ?: fromFile()))

    /** For a run: this document in the JSON file ({"name": {fields}}) the pref `firestore_documents_file` names. */
    @Suppress("UNCHECKED_CAST")
    private fun fromFile(): Map<String, Any>? = App.prefs().getString("firestore_documents_file", null)
        ?.let { com.google.gson.Gson().fromJson(java.io.File(it).readText(), Map::class.java)[path] as Map<String, Any>? }

    fun set(data: Map<String, Any>): Task<Void> {
        collection.documents[path] = data
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        collection.documents.remove(path)
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot(val data: Map<String, Any>?)
