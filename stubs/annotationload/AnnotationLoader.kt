// Stand-in for kotlin-reflect's binary-class annotation loader (renamed): records each annotation.
package annotationload

class AnnotationLoader {
    @Suppress("UNCHECKED_CAST")
    fun visitAnnotation(classId: Any?, annotation: Any?, result: List<*>): Any? {
        (result as MutableList<Any?>).add(annotation)
        return null
    }
}
