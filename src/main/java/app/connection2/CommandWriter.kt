package app.connection2

import app.connection.TvConnection
import java.io.IOException

class CommandWriter(
    private val connection: TvConnection,
    private val data: ByteArray,
    private val flush: Boolean
) {

    /**
     * Returns false on an IOException; outputStream must already be set, as probe does.
     */
    suspend fun write(): Boolean {
        return try {
            connection.outputStream!!.write(data)
            if (flush) connection.outputStream!!.flush()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

}
