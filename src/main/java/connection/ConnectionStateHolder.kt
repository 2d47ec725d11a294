/*
 * Describes what an attempt counter reads from a connection: its attempt state, a live status
 * value and an app context.
 */
package connection

import android.content.Context
import androidx.lifecycle.MutableLiveData

/** A connection's state holder as the attempt counter (ActionLambda else kind) sees it. */
interface ConnectionStateHolder {
    val state: ConnectionAttemptState
    val status: MutableLiveData<Any?>

    fun appContext(): Context
}

enum class ConnectionAttemptState { PENDING, CONNECTED, FAILED }
