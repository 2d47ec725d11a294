// Stand-in for kotlin-reflect's Java annotation mapper (renamed): hands the annotation back as is.
package annotationmap

object AnnotationMappings {
    fun mapAnnotation(components: Any?, annotation: Any?, options: Any?): Any? = annotation
}
