// Stand-in for kotlin-reflect's JVM descriptor helper (obfuscated d.b): a class's JVM descriptor.
package f9

object d {
    /** A class's id: b its package, c whether it is local. */
    class Id(@JvmField val b: y9.c_2, @JvmField val c: Boolean)

    @JvmStatic
    fun a(type: Class<*>) = Id(y9.c_2(type.`package`?.name ?: ""), type.isLocalClass)

    @JvmStatic
    fun b(type: Class<*>): String = when {
        type == Void.TYPE -> "V"
        type.isPrimitive -> when (type) {
            Integer.TYPE -> "I"; java.lang.Long.TYPE -> "J"; java.lang.Boolean.TYPE -> "Z"
            java.lang.Byte.TYPE -> "B"; Character.TYPE -> "C"; java.lang.Short.TYPE -> "S"
            java.lang.Float.TYPE -> "F"; else -> "D"
        }
        type.isArray -> type.name.replace('.', '/')
        else -> "L" + type.name.replace('.', '/') + ";"
    }
}
