/*
 * Reads a version header from a stream: a big-endian int count, then that many ints, of which only
 * the first two are kept.
 */
package Ja

import java.io.DataInputStream
import java.io.InputStream

/** Library side: s reads a binary version header, l finds a class (kotlin-reflect). */
object b {
    /** Reads a count and that many ints; the first two are the version's parts. */
    @JvmStatic
    fun s(stream: InputStream): u9.a_2 {
        val data = DataInputStream(stream)
        // A negative count throws NegativeArraySizeException, and a stream that ends before count
        // ints have been read makes readInt throw EOFException.
        val parts = IntArray(data.readInt()) { data.readInt() }
        // Missing parts become 0. A count of 1 followed by 3 gives (3, 0), and a count of 0 gives
        // (0, 0).
        return u9.a_2(parts.getOrElse(0) { 0 }, parts.getOrElse(1) { 0 })
    }

    /** Library side (kotlin-reflect): finds a class across a module's dependencies; h() its descriptor. */
    @JvmStatic
    fun l(module: Any?, classId: y9.b, notFound: B.e): Found = Found()

    class Found {
        fun h(): Any? = null
    }
}
