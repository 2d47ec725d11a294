package app.connection2

import app.connection.TvConnection
import java.io.IOException

class CommandWriter(
    private val connection: TvConnection,
    private val data: ByteArray,
    private val flush: Boolean
) {

    /**
     * Returns false on an IOException; holders must already be set, as probe does.
     */
    suspend fun write(): Boolean {
        return try {
            connection.holders!!.write(data)
            if (flush) connection.holders!!.flush()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

}
