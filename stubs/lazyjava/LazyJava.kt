// Stand-ins for kotlin-reflect's Java resolution components (renamed): the annotation context and
// the components' type-qualifier resolver.
package lazyjava

class AnnotationContext(val components: Any?, val options: Any?)

class JavaComponents {
    val qualifierResolver = QualifierResolver()

    class QualifierResolver {
        fun resolve(qualifiers: Any?, annotations: Any?): Any? = qualifiers
    }
}
