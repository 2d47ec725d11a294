// Stand-in for kotlin-reflect's KotlinBuiltIns helper (obfuscated W8.h): r the primitive kind of a classifier.
package W8

object h {
    @JvmStatic fun r(classifier: Any?): Any? = null
}
