// Stand-in for an obfuscated helper object: relativize and withAnnotations stand for kotlin-reflect
// internals (FqName relativization, a Java resolution context with added annotations).
package common

import names.QualifiedName

object AppPreferencesStub {
    fun relativize(name: QualifiedName, prefix: QualifiedName): QualifiedName =
        QualifiedName(name.asString().removePrefix(prefix.asString()).removePrefix("."))

    /**
     * Ignores annotations; kotlin-reflect derives type qualifiers from them.
     */
    fun withAnnotations(context: Any?, annotations: Any?): Any? = context
}
