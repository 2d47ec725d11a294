package removeads

import connection.Connection

// Ignores the result handed back by the dialog
object IgnoreResultCallback : (Connection) -> Unit {
    /**
     * The single shared instance does nothing with the connection it receives.
     */
    override fun invoke(it: Connection) {
    }
}
