// Stand-in for Firebase Storage's StorageReference (the app's storage backend is a service, not
// served): a path, its child (obfuscated c) and the stand-in's content, the file names each folder
// path holds (empty unless a run or test puts some in).
package com.google.firebase.storage

class StorageReference(val path: String) {
    val name: String get() = path.substringAfterLast('/')

    fun c(child: String): StorageReference = StorageReference(if (path.isEmpty()) child else "$path/$child")

    companion object {
        val folders = HashMap<String, List<String>>()
    }
}
