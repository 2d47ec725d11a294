/*
 * Suspend function object: each invocation ignores its scope, wraps owner and repository in a
 * MultiLambda, and runs it on the stage through a TaskCallback.
 */
package app.tasks2

import android.content.Context
import app.brarolor.MultiLambda
import app.stage.StageHandler
import kotlinx.coroutines.CoroutineScope

class ActionCoroutine(
    val owner: FragmentSmart,
    val context: Context,
    val stage: StageHandler,
    val repository: MultiLambda
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val action = MultiLambda(5, owner, repository)
        stage.execute(context, TaskCallback(0, action))
    }
}
