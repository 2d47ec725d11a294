package devicediscovery

import connection.Connection
import kotlin.jvm.internal.Lambda

/**
 * The arity 1 given to Lambda matches the single Connection parameter.
 */
object CloseLambda : Lambda<Unit>(1), (Connection) -> Unit {
    override operator fun invoke(conn: Connection) {
        conn.close()
    }
}
