// Stand-in for kotlin-reflect's AnnotatedImpl (obfuscated C.a_2).
package C

interface a_2 {
    fun getAnnotations(): Any?
}
