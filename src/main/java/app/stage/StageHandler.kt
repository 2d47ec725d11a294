/*
 * One asynchronous stage that runs with a Context.
 */
package app.stage

import android.content.Context

/** A stage of the smart remote's work: runs in [Context] and reports its result to the callback. */
interface StageHandler {
    /**
     * The outcome, success or failure, is delivered as a Result to the callback.
     */
    fun execute(context: Context, callback: (Result<Any?>) -> Unit)
}
