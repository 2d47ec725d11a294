// Stand-in for two library internals merged under one obfuscated name: kotlin's JvmClassMappingKt
// (an annotation's KClass and a KClass's Java class; hands on to kotlin stdlib) and Firestore's
// util.Assert (hardAssert).
package com.bumptech.glide

import kotlin.reflect.KClass

object e {
    fun h(annotation: Annotation): KClass<out Annotation> = annotation.annotationClass
    fun <T : Any> i(type: KClass<T>): Class<T> = type.java

    @JvmStatic
    fun m(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, *args))
    }
}
