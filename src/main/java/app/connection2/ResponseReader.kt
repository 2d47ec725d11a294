/*
 * Waits up to 5000 ms for the connection's input stream to have bytes, then returns them, or null
 * if none arrive in time.
 */
package app.connection2

import app.connection.TvConnection
import java.io.InputStream

class ResponseReader(
    private val connection: TvConnection
) {

    suspend fun read(): ByteArray? {
        val startTime = System.currentTimeMillis()
        while ((connection.interpolator as InputStream).available() == 0) {
            if (System.currentTimeMillis() - startTime > 5000L) {
                return null
            }
        }
        // available() is queried again because more bytes may have come in since the loop ended.
        val available = (connection.interpolator as InputStream).available()
        val buffer = ByteArray(available)
        (connection.interpolator as InputStream).read(buffer, 0, available)
        return buffer
    }

}
