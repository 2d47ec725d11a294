// Stand-in for a shared helper object (obfuscated): Firebase Storage's root reference (the
// StorageReference stand-in) and kotlin-reflect's annotation-argument visit (visits nothing).
package shared

import com.google.firebase.storage.StorageReference

object SharedHelpers {
    fun storage(): StorageReference = StorageReference("")

    fun visitArguments(visitor: Any, annotation: Annotation, annotationClass: Class<*>) {}
}
