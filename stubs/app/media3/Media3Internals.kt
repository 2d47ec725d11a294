// Stand-ins for media3's internal static helpers under their obfuscated names (TaskRunnable kinds
// 9-13): Util.a/c post a listener call, the EventDispatchers' h/e deliver one event. The served
// media3 classes have no such members, so TaskRunnable names these.
package app.media3

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.source.MediaLoadData
import app.helpers.CallbackTarget
import app.helpers.EventPayload
import app.helpers.GenerationalKey

object Util {
    @JvmStatic
    fun a(target: CallbackTarget, runnable: Runnable, token: Any?) = runnable.run()

    @JvmStatic
    fun c(key: GenerationalKey, target: CallbackTarget, payload: EventPayload) {}
}

interface AudioRendererEventListener {
    class EventDispatcher {
        companion object {
            @JvmStatic
            fun h(dispatcher: EventDispatcher, format: Format, evaluation: DecoderReuseEvaluation) {}
        }
    }
}

interface DrmSessionEventListener {
    fun onDrmSessionManagerError(error: Exception) {}

    class EventDispatcher {
        companion object {
            @JvmStatic
            fun e(dispatcher: EventDispatcher, listener: DrmSessionEventListener, error: Exception) = listener.onDrmSessionManagerError(error)
        }
    }
}

interface MediaSourceEventListener {
    fun onDownstreamFormatChanged(data: MediaLoadData) {}

    class EventDispatcher {
        companion object {
            @JvmStatic
            fun e(dispatcher: EventDispatcher, listener: MediaSourceEventListener, data: MediaLoadData) = listener.onDownstreamFormatChanged(data)
        }
    }
}
