/*
 * Runs one of many small tasks chosen by kind, with payload cast to whatever type that branch
 * expects, so a mismatched pair fails with ClassCastException at the branch's first cast. Most
 * branches forward a single call to the payload. Kinds 0 and 6 are long loops that take over the
 * running thread until it is interrupted or fails. Kind 10 starts device discovery and, without
 * wifi, posts a new SwitchRunnable of kind 9 that wraps this one, so kind 9 reaches the registry
 * through two payload layers. Kind 24 reads a video's rotation and size, fills in defaults,
 * composes the output and reports the result.
 */
package app.tasks

import actions.PendingAction
import adsclient.CompositeClient
import adsclient.StubAdLoader
import adsclient.StubAdManager
import adsclient.StubInitializer
import adsession.AdSession
import adsession.ThreadBoundTask
import adslog.AdsLog
import adtasks.AdTask
import android.app.NotificationManager
import android.content.Context
import android.media.MediaCodec
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.opengl.EGL14
import android.os.RemoteException
import android.util.Log
import android.util.Size
import callbacks.CallbackSwitch
import castservices.ControlService
import castservices.ControlSession
import castservices.MediaService
import castservices.MirrorService
import castservices.StreamService
import com.bumptech.glide.m_2
import com.google.android.gms.common.api.internal.L
import com.google.android.gms.common.api.internal.V_2
import com.google.android.gms.common.api.internal.k0_2
import com.google.android.gms.internal.ads.zzbzh
import com.google.android.material.textfield.TextInputLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import composer.ComposerEngine
import composer.VideoComposer
import brarolor.DeviceRegistry
import brarolor.DiscoveryProvider
import devicestate.DiscoveryObserver
import app.brarolor.FailedState
import export.ExportListener
import filters.VideoFilter
import holders.ValueHolder
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.Lock
import javax.net.ssl.SSLException
import media.ComposerLogger
import parcel.StatusMessage
import playapi.ApiConnectionStatus
import playapi.AvailabilityUtil
import playback.PlaybackController
import playback.PlaybackState
import com.mikhaellopez.circularprogressbar.CircularProgressBar.ProgressDirection
import providers.ProviderFactory
import scheduling.ScheduledTask
import services.ConnectedService
import services.ServiceFactory
import shared.StateDefaults
import signin.SignOutHandler
import threading.UiThread
import toggles.StateController
import websocket.SocketClient

/**
 * kind selects the branch in run(); kinds 0 to 28 have their own branches, and any other value
 * falls to the last branch, which expects a ControlSession.
 */
class SwitchRunnable(val payload: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = payload as ReferenceTracker
                // Blocks on the reference queue and cleans up every collected reference
                while (true) {
                    try {
                        // Each remove() blocks until a reference is enqueued, so this thread does
                        // nothing between collections; only an interrupt ends it.
                        while (true) {
                            // The cast to TrackedReference means only such references may be
                            // enqueued on this queue; any other kind ends the loop with
                            // ClassCastException rather than InterruptedException.
                            tracker.cleanupReference(
                                (tracker.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference
                            )
                        }
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag that InterruptedException cleared, and ends
                        // the thread, as every later remove() would throw at once.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            1 -> (payload as ConnectedService).listener?.onServiceReady()
            // This branch always passes false, so it can only deactivate the controller.
            2 -> (payload as StateController).setActive(false)
            3 -> {
                val task = payload as ScheduledTask
                // Checking scheduledAt and calling fire under ScheduledTask.LOCK keeps both steps
                // atomic against other code that takes the same lock; a scheduledAt of -1 skips
                // the fire.
                synchronized(ScheduledTask.LOCK) {
                    if (task.scheduledAt != -1L) {
                        task.fire(15)
                    }
                }
            }
            4 -> {
                val circularProgressBar = payload as CircularProgressBar
                if (circularProgressBar.indeterminateMode) {
                    circularProgressBar.b_2?.postDelayed(circularProgressBar.T, 1500L)
                    CircularProgressBar.a(
                        circularProgressBar,
                        if (CircularProgressBar.e(circularProgressBar.R)) ProgressDirection.TO_LEFT else ProgressDirection.TO_RIGHT
                    )
                    if (CircularProgressBar.e(circularProgressBar.R)) {
                        CircularProgressBar.h(circularProgressBar, 0.0f, 1500L, 12)
                    } else {
                        CircularProgressBar.h(
                            circularProgressBar,
                            circularProgressBar.progressMax,
                            1500L,
                            12
                        )
                    }
                }
            }
            5 -> (payload as TextInputLayout).c.x.apply { performClick(); jumpDrawablesToCurrentState() }
            6 -> {
                val client = payload as SocketClient
                // The thread is renamed after its own id, so a thread with id 42 becomes
                // WebSocketWriteThread-42.
                Thread.currentThread().name = "WebSocketWriteThread-${Thread.currentThread().id}"
                try {
                    try {
                        // Thread.interrupted() clears the flag as it reads it; an interrupt seen
                        // by this check just ends the loop with no drain, and only an interrupt
                        // thrown from take() reaches the drain below.
                        while (!Thread.interrupted()) {
                            val buf = client.engine.outQueue.take() as ByteBuffer
                            // array() requires a heap-backed buffer, and writing from 0 to limit()
                            // ignores the position, so a 5-byte frame must have limit 5 and start
                            // at index 0.
                            client.outputStream.write(buf.array(), 0, buf.limit())
                            client.outputStream.flush()
                        }
                    } catch (ignored: InterruptedException) {
                        // Drain what is still queued before the thread ends
                        for (buf in client.engine.outQueue as LinkedBlockingQueue<ByteBuffer>) {
                            client.outputStream.write(buf.array(), 0, buf.limit())
                            client.outputStream.flush()
                        }
                    }
                } catch (e: IOException) {
                    if (e is SSLException) client.onError(e)
                    client.engine.endTransmission()
                } finally {
                    // Runs on every exit path, so the socket is closed and writeThread cleared
                    // after an interrupt or a write failure as well.
                    SocketClient.closeSocket(client)
                    client.writeThread = null
                }
            }
            7 -> (payload as PendingAction).callback.invoke()
            8 -> with(payload as PlaybackController) {
                // The state is reset to Initial with StateDefaults.EMPTY only when needsReset()
                // returns true; otherwise it is left unchanged.
                if (needsReset()) updateState(PlaybackState.Initial, StateDefaults.EMPTY)
            }
            // payload is the SwitchRunnable posted by kind 10, so the registry is that runnable's
            // own payload.
            9 -> with((payload as SwitchRunnable).payload as DeviceRegistry) {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so observers added or removed
                // meanwhile do not disturb the loop; each observer gets its own new StatusMessage
                // inside its FailedState.
                for (entry in discoveryObservers as CopyOnWriteArrayList<DiscoveryObserver>) {
                    val throwable: Throwable = StatusMessage(null, "No wifi connection")
                    val message = android.support.v4.media.a_2.k("Discovery failed with: ", throwable.localizedMessage)
                    println(message)
                    entry.emitter?.emit(FailedState(throwable))
                }
            }
            10 -> with(payload as DeviceRegistry) {
                // Providers are registered only while the list is empty, so later runs reuse them;
                // five keys map to ProviderFactory(2) and ServiceFactory(3) maps to
                // ProviderFactory(3), and the HashMap fixes no registration order.
                if (discoveryProviders.isEmpty()) {
                    val adapters = hashMapOf(
                        ServiceFactory(8) to ProviderFactory(2),
                        ServiceFactory(6) to ProviderFactory(2),
                        ServiceFactory(5) to ProviderFactory(2),
                        ServiceFactory(4) to ProviderFactory(2),
                        ServiceFactory(7) to ProviderFactory(2),
                        ServiceFactory(3) to ProviderFactory(3),
                    )
                    adapters.forEach { (identifier, adapterInfo) ->
                        registerDeviceService(identifier, adapterInfo)
                    }
                }
                // Only the wifi network type is checked, so a device connected over another
                // network type still takes the else branch.
                if ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                        .isConnected
                ) {
                    (discoveryProviders as CopyOnWriteArrayList<DiscoveryProvider>).forEach(DiscoveryProvider::start)
                } else {
                    Log.w("Connect SDK", "Wifi is not connected yet")
                    // Reports the missing wifi connection to every discovery observer
                    UiThread.post(SwitchRunnable(this@SwitchRunnable, 9))
                }
            }
            // Kinds 11 to 14 each send one fixed notification, code 1 for the failures and an
            // empty list for initialization; a RemoteException is logged and not rethrown, so the
            // runnable still completes.
            11 -> (payload as StubAdLoader).builder.callback?.apply {
                try { onAdFailedToLoad(1) } catch (e: RemoteException) { AdsLog.logFailure("Could not notify onAdFailedToLoad event.", e) }
            }
            12 -> (payload as StubAdManager).callback?.apply {
                try { onAdFailedToLoad(1) } catch (e: RemoteException) { AdsLog.logFailure("Could not notify onAdFailedToLoad event.", e) }
            }
            13 -> (payload as StubInitializer).listener?.apply {
                try { zzb(Collections.emptyList()) } catch (e: RemoteException) { AdsLog.logFailure("Could not notify onComplete event.", e) }
            }
            // Only this branch accepts a null payload; the safe call then makes it do nothing.
            14 -> (payload as zzbzh?)?.apply {
                try { zze(1) } catch (e: RemoteException) { AdsLog.logRemoteError("#007 Could not call remote method.", e) }
            }
            15 -> (payload as AdTask).execute()
            16 -> (payload as m_2).apply { c.b(this) }
            17 -> {
                val context = (payload as L).c
                // getAndSet(true) lets only the first run through: it sees false and cancels,
                // while every later run sees true and skips, even if that cancel failed.
                if (!AvailabilityUtil.notificationsCancelled.getAndSet(true)) {
                    try {
                        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(10436)
                    } catch (e: SecurityException) {
                        // The SecurityException is logged at debug level and swallowed; the flag
                        // stays set, so the cancel is never retried.
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e)
                    }
                }
            }
            18 -> (payload as V_2).f()
            19 -> {
                val apiClient = ((payload as SignOutHandler).client as V_2).b_2
                // The disconnect reason is the client's runtime class name followed by a fixed
                // suffix.
                apiClient.disconnect(apiClient.javaClass.name + " disconnecting because it was signed out.")
            }
            20 -> {
                val connection = payload as k0_2
                val target = connection.x
                target.b(ApiConnectionStatus(4))
            }
            21 -> {
                val compositeClient = payload as CompositeClient
                (compositeClient.lock as Lock).lock()
                try {
                    CompositeClient.finishConnecting(compositeClient)
                } finally {
                    (compositeClient.lock as Lock).unlock()
                }
            }
            22 -> {
                val thread = Thread.currentThread()
                val callbackRunnable = payload as ThreadBoundTask
                // The current thread is attached before runTask, so it is recorded before the task
                // body starts.
                ThreadBoundTask.attachThread(callbackRunnable, thread)
                callbackRunnable.runTask()
            }
            23 -> (payload as AdSession).refresh()
            24 -> with(payload as VideoComposer) {
                // A logger is created only when none is set, but a new engine is built on every
                // run, replacing any previous one.
                if (logger == null) logger = ComposerLogger(2)
                engine = ComposerEngine(logger)
                engine.progressCallback = CallbackSwitch(this@SwitchRunnable, 26)
                val fileInput = source

                var rotationRetriever: MediaMetadataRetriever? = null
                // Every exception while reading rotation maps to 0, including the
                // NumberFormatException from a non-numeric value, which the
                // IllegalArgumentException catch takes; only absent rotation metadata yields null.
                val rotationDegree: Int? = try {
                    val retriever = MediaMetadataRetriever()
                    rotationRetriever = retriever
                    retriever.setDataSource(fileInput.fileDescriptor as FileDescriptor)
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()
                } catch (e: IllegalArgumentException) {
                    Log.e("MediaMetadataRetriever", "getVideoRotation IllegalArgumentException", e)
                    0
                } catch (e: RuntimeException) {
                    Log.e("MediaMetadataRetriever", "getVideoRotation RuntimeException", e)
                    0
                } catch (e: Exception) {
                    Log.e("MediaMetadataRetriever", "getVideoRotation Exception", e)
                    0
                } finally {
                    // The retriever is released whether reading succeeded or not; a failure to
                    // release is only logged.
                    try {
                        rotationRetriever?.release()
                    } catch (e: RuntimeException) {
                        Log.e("e", "AuthenticationFailed to release mediaMetadataRetriever.", e)
                    }
                }

                var resolutionRetriever: MediaMetadataRetriever? = null
                // A second retriever reads the same descriptor; any exception, or a missing width
                // or height, gives null.
                val resolution: Size? = try {
                    val retriever = MediaMetadataRetriever()
                    resolutionRetriever = retriever
                    retriever.setDataSource(fileInput.fileDescriptor as FileDescriptor)
                    val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    if (width == null || height == null) null else Size(width.toInt(), height.toInt())
                } catch (e: IllegalArgumentException) {
                    Log.e("MediaMetadataRetriever", "getVideoResolution IllegalArgumentException", e)
                    null
                } catch (e: RuntimeException) {
                    Log.e("MediaMetadataRetriever", "getVideoResolution RuntimeException", e)
                    null
                } catch (e: Exception) {
                    Log.e("MediaMetadataRetriever", "getVideoResolution Exception", e)
                    null
                } finally {
                    try {
                        resolutionRetriever?.release()
                    } catch (e: RuntimeException) {
                        Log.e("e", "AuthenticationFailed to release mediaMetadataRetriever.", e)
                    }
                }

                // Composing stops here when resolution is null or rotation is null, and rotation
                // can be null only when its metadata key was absent, since errors map to 0.
                if (resolution == null || rotationDegree == null) {
                    VideoComposer.notifyFailed(this, UnsupportedOperationException("File type unsupported, path: $source"))
                    return
                }

                // A missing filter becomes a plain VideoFilter, and fillMode 0 becomes 1, which is
                // logged below as PRESERVE_ASPECT_FIT.
                if (filter == null) filter = VideoFilter()
                if (fillMode == 0) fillMode = 1

                // fillMode 3, logged as CUSTOM, is rejected with IllegalAccessException before any
                // output size is chosen.
                if (fillMode == 3) {
                    VideoComposer.notifyFailed(this, IllegalAccessException("FillMode.CUSTOM must need fillModeCustomItem."))
                    return
                }
                // An output size is derived only when none was set: when b.a maps the rotation to
                // 2 or 4, logged as ROTATION_90 and ROTATION_270, a 1920x1080 input gives
                // 1080x1920; otherwise the input size is kept.
                if (outputResolution == null) {
                    if (fillMode == 3) {
                        outputResolution = resolution
                    } else {
                        val rot = androidx.media3.common.util.b.a(rotationDegree)
                        // Quarter turns swap width and height
                        outputResolution = if (rot != 2 && rot != 4) resolution else Size(resolution.height, resolution.width)
                    }
                }
                // timeScale is clamped to the range 0.125 to 8.0, so 10 becomes 8.0 and 0.05
                // becomes 0.125.
                if (timeScale < 0.125f) timeScale = 0.125f
                else if (timeScale > 8.0f) timeScale = 8.0f

                // With no context set, EGL14.EGL_NO_CONTEXT is what the engine receives.
                if (eglContext == null) eglContext = EGL14.EGL_NO_CONTEXT
                Log.d("e", "rotation = $rotationDegree")
                val rot = androidx.media3.common.util.b.a(rotationDegree)
                Log.d("e", "rotation = " + when (rot) {
                        1 -> "NORMAL"
                        2 -> "ROTATION_90"
                        3 -> "ROTATION_180"
                        4 -> "ROTATION_270"
                        else -> "null"
                    }
                )
                Log.d("e", "inputResolution width = ${resolution.width} height = ${resolution.height}")
                Log.d("e", "outputResolution width = ${outputResolution.width} height = ${outputResolution.height}")
                Log.d("e", "fillMode = " + when (fillMode) {
                    1 -> "PRESERVE_ASPECT_FIT"
                    2 -> "PRESERVE_ASPECT_CROP"
                    3 -> "CUSTOM"
                    else -> "null"
                })

                try {
                    if (bitrate < 0) {
                        // A negative bitrate is replaced by 7.5 per output pixel: 1280x720 gives
                        // 1280 x 7.5 x 720 = 6912000.
                        val estimatedBitrate = (outputResolution.width * 7.5 * outputResolution.height).toInt()
                        Log.d("e", "bitrate=$estimatedBitrate")
                        bitrate = estimatedBitrate
                    }
                    // The rotation passed here is the value b.a returns for rotationDegree, the
                    // same one logged above, not the raw degrees.
                    engine.compose(source, destPath, outputResolution, filter, bitrate, androidx.media3.common.util.b.a(rotationDegree), resolution, fillMode, timeScale, audioSetting, eglContext)
                } catch (e: Exception) {
                    // A MediaCodec.CodecException and any other exception both end in notifyFailed
                    // and differ only in the logged message; either way the method returns before
                    // executor.shutdown() and before engine is cleared.
                    if (e is MediaCodec.CodecException) {
                        Log.e("e", "This devicel cannot codec with that setting. Check width, height, bitrate and video format.", e)
                        VideoComposer.notifyFailed(this, e)
                        return
                    }
                    Log.e("e", "Unable to compose the engine", e)
                    VideoComposer.notifyFailed(this, e)
                    return
                }
                // The export callback fires only when a listener exists, the engine was not
                // canceled and destPath is set; it reaches the ExportListener through two
                // ValueHolder layers and does nothing if either value is null.
                if (listener != null) {
                    if (!engine.canceled && destPath != null) {
                        val destinationFile = File(destPath)
                        val aliveCallbackListener = listener
                        val holder = (aliveCallbackListener.target as ValueHolder).value as ValueHolder?
                        if (holder != null) {
                            (holder.value as ExportListener?)?.onExported(destinationFile)
                        }
                    }
                }
                // Shutdown and clearing the engine happen only on the path without a failure,
                // including a canceled compose.
                executor.shutdown()
                engine = null
            }
            // Kinds 25 to 28 and the fallback each only tell a service's listener it is ready,
            // when a listener is set.
            25 -> (payload as MediaService).listener?.onServiceReady()
            26 -> (payload as StreamService).listener?.onServiceReady()
            27 -> (payload as MirrorService).listener?.onServiceReady()
            28 -> (payload as ControlService).listener?.onServiceReady()
            else -> ((payload as ControlSession).service as ControlService).listener?.onServiceReady()
        }
    }

    /**
     * Binds a ControlSession to kind 29, which run() handles in its else branch; the StatusMessage
     * argument is not kept.
     */
    constructor(payload: ControlSession, unused: StatusMessage) : this(payload, 29)
}
