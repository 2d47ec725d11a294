// Stand-in for kotlin's JvmClassMappingKt under an obfuscated name: an annotation's KClass and
// a KClass's Java class; hands on to kotlin stdlib.
package com.bumptech.glide

import kotlin.reflect.KClass

object e {
    fun h(annotation: Annotation): KClass<out Annotation> = annotation.annotationClass
    fun <T : Any> i(type: KClass<T>): Class<T> = type.java
}
