// Stand-in for kotlin-reflect's annotation-entry renderer (obfuscated U8.e.a): "name=value".
package U8

object e {
    @JvmField
    val a: (Any?) -> CharSequence = { entry -> (entry as Map.Entry<*, *>).let { "${it.key}=${it.value}" } }
}
