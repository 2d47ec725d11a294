// Stand-ins for kotlin-reflect's Java class loading internals (renamed): the known-names table and
// the member annotation collector, with only the members app.ui2.ActionLambda calls.
package javaload

import annotationload.AnnotationLoader
import binary.MemberSignature
import names.SimpleName

object StringHolderStub {
    val names: Map<Any?, Any?> = HashMap()
}

class AnnotationCollector(val owner: Any?, val memberAnnotations: Any?, val fieldAnnotations: Any?) {
    fun visitMethod(name: SimpleName, desc: String): MethodVisitor = MethodVisitor(this, MemberSignature(name.asString() + desc))

    class MethodVisitor(val collector: Any?, private val signature: MemberSignature) {
        val annotations: Any? = ArrayList<Any?>()

        // Ignores index and adds to the method's own list; kotlin-reflect keeps a separate list
        // per parameter signature.
        fun visitParameter(index: Int, classId: Any?, annotation: Any?): Any? =
            ((collector as AnnotationCollector).owner as AnnotationLoader).visitAnnotation(classId, annotation, annotations as ArrayList<*>)

        fun visitEnd() {
            if ((annotations as ArrayList<*>).isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                ((collector as AnnotationCollector).memberAnnotations as HashMap<Any?, Any?>)[signature] = annotations
            }
        }
    }
}
