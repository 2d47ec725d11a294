/*
 * A socket read helper that collects a whole reply into one StringBuilder.
 */
package utils

import java.io.BufferedReader
import java.net.SocketTimeoutException

/** Reads what comes until the other side closes, or is silent past the socket's timeout. */
fun BufferedReader.readResponse(bufferSize: Long): StringBuilder {
    val out = StringBuilder()
    val buffer = CharArray(bufferSize.toInt())
    while (true) {
        // A timeout ends the loop without an error and returns whatever arrived before it.
        val n = try { read(buffer) } catch (e: SocketTimeoutException) { break }
        if (n < 0) break
        out.append(buffer, 0, n)
    }
    return out
}
