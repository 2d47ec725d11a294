package devicediscovery

import alert.AlertDialogView
import kotlin.jvm.internal.Lambda

/**
 * The arity 1 given to Lambda matches the single AlertDialogView parameter.
 */
object CloseLambda : Lambda<Unit>(1), (AlertDialogView) -> Unit {
    override operator fun invoke(dialog: AlertDialogView) {
        dialog.close()
    }
}
