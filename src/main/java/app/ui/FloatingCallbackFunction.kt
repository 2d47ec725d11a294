/*
 * Acts as a Kotlin function reference whose bound receiver and mode decide what invoking it does.
 * Modes 0 and 1 animate a floating view, then mark its controller ready and locked. Mode 2 hands
 * an exception to a link handler's callback. Any other mode fetches data for a string in a
 * fragment. Every branch returns Unit.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import apps.FragmentApps
import app.helpers.BalloonUtils
import com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview.FloatingRecycleView
import kotlinx.coroutines.launch
import app.link.LinkHandler
import kotlin.jvm.internal.FunctionReferenceImpl

class FloatingCallbackFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val mode: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(o: Any?): Any {
        when (mode) {
            0, 1 -> {
                val view = o as FloatingRecycleView
                val receiver = this.receiver as FloatingRecycleController
                // The OwnerStateRunnable passed here with mode 0 sets both isReady and isLocked on
                // the controller.
                BalloonUtils.animateView(13, 0L, view, OwnerStateRunnable(receiver, 0))
                return Unit
            }
            2 -> {
                val exception = o as Exception
                val receiver = this.receiver as LinkHandler
                val sMKeyButtonCallback = receiver.keyConversionHandler
                // When no handler is set, the exception is silently dropped.
                if (sMKeyButtonCallback != null) {
                    (sMKeyButtonCallback as (Any?, Any?) -> Any?).invoke(receiver, exception)
                }
                return Unit
            }
            else -> {
                val s = o as String
                val receiver = this.receiver as FragmentApps
                // The fetch runs in the fragment's lifecycle scope, so it is cancelled if that
                // lifecycle is destroyed first.
                receiver.lifecycleScope.launch {
                    receiver.fetchData(s)
                }
                return Unit
            }
        }
    }
}
