// Stand-in for library internals merged under one obfuscated name (not Glide's): kotlin's
// JvmClassMappingKt (h: an annotation's KClass, i: a KClass's Java class; hands on to kotlin stdlib),
// Firestore's util.Assert (m: hardAssert) and a caught-error log (e).
package com.bumptech.glide

import kotlin.reflect.KClass

object e {
    fun h(annotation: Annotation): KClass<out Annotation> = annotation.annotationClass
    fun <T : Any> i(type: KClass<T>): Class<T> = type.java

    @JvmStatic
    fun m(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, *args))
    }

    @JvmStatic
    fun e(error: Throwable) = error.printStackTrace()
}
