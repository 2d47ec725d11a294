// Stand-ins for kotlin-reflect's runtime Kotlin class and annotation wrappers (renamed).
package runtime

class RuntimeClass(val klass: Class<*>)

class RuntimeAnnotation(val annotation: Annotation)
