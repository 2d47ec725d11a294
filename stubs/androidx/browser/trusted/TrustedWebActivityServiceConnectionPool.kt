// Stand-in for androidx.browser's TrustedWebActivityServiceConnectionPool (not on the build's offline
// repository): a() is its posted connection-closed body, dropping the connection of an origin.
package androidx.browser.trusted

import android.net.Uri

class TrustedWebActivityServiceConnectionPool {
    val connections = HashMap<Uri, Any>()

    companion object {
        @JvmStatic
        fun a(pool: TrustedWebActivityServiceConnectionPool, origin: Uri) { pool.connections.remove(origin) }
    }
}
