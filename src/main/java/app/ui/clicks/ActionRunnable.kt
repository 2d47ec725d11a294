/*
 * Runs one of many unrelated deferred actions, chosen by an integer. The constructor pairs a
 * target object with a kind, and run() casts the target to the type that kind expects and performs
 * that one step. Kinds 12 and 13 schedule a fresh ActionRunnable with the same target and kind, so
 * each forms a repeating loop on a TaskScheduler. Kind 14 is a one-time database pass over every
 * user with queued mutations. The file-level suppression lets the code call members that Kotlin
 * would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.clicks

import app.ads.AdController
import analytics.AnalyticsEvent
import androidx.constraintlayout.helper.widget.Carousel
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import anim.ViewAnimations
import async.TaskScheduler
import async.TimerKind
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.bravovik.SkyDERemote.form.FormActivity
import com.bravovik.SkyDERemote.instructionsnew.InstructionsActivityNew
import com.bravovik.SkyDERemote.onlinecontainer.features.touchpad.TouchPadSurfaceView
import com.bravovik.SkyDERemote.topbar.TopBarView
import com.bravovik.SkyDERemote.topstrip.top.TopStripView
import app.samsung.remote.SamsungTvConnection
import databinding.ActivityBinding
import effects.ViewEffects
import executors.SerialExecutor
import feature.FeatureHost
import gc.GarbageHolder
import input.SearchInputController
import input.TextInputDialog
import java.util.concurrent.ScheduledFuture
import jobs.TaskAction
import local.BackfillTask
import local.CacheCollector
import local.LocalCache
import local.OverlayBuilder
import local.RowConsumer
import local.SqliteStore
import app.main.BaseRemoteActivity
import migrations.MigrationTask
import remote.RetryState
import remote.StreamAction
import remote.StreamBase
import remote.StreamState
import scheduling.BackfillScheduler
import shapes.ViewShapes
import sheets.SettleTask
import sources.InputSources
import streams.TaggedHolder
import app.choicegrid.BindingHolder
import tasks.PairAction
import tasks.TaskWrapper
import trackers.EventTrackers
import users.UserKey

/**
 * target is typed Any so that one class can carry any receiver, and kind picks the branch in
 * run(). Nothing is checked at construction, so a target that does not match its kind fails with
 * ClassCastException only when run() executes.
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as ItemListPopupView).dismiss()
            1 -> {
                val view = target as TopBarView
                val host = view.host
                // Rendering is skipped when the view has no host or its host activity is already
                // destroyed, because a deferred run can arrive after teardown.
                if (host != null && !(host as BaseRemoteActivity).isDestroyed) {
                    view.controller.render(view.binding, false, false)
                }
            }
            2 -> target as TaskScheduler
            3 -> {
                val task = target as SettleTask
                // The posted flag is cleared on entry, before this step decides whether settling
                // goes on.
                task.isPosted = false
                val behavior = task.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i_3
                // While continueSettling(true) reports the drag is still moving, the settle step
                // is repeated toward targetState. Once it stops, the target state is applied
                // directly only if behavior.h equals 2; otherwise the run ends here.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    task.continueSettlingToState(task.targetState)
                } else if (behavior.h == 2) {
                    behavior.a(task.targetState)
                }
            }
            4 -> {
                val connection = target as SamsungTvConnection
                // Reports state 2 to the connection's listener; with no listener set, nothing
                // happens.
                connection.listener?.onStateChanged(connection, 2)
            }
            5 -> ViewEffects.play((target as BindingHolder<*>).binding.root)
            6 -> {
                val view = target as TopStripView
                val container = view.binding.itemsRVContainer
                // Rounds the items container with a radius value of 32.
                ViewShapes.roundCorners(container, 32.0f)
            }
            7 -> (target as TextInputDialog).setIconVisible(true)
            8 -> {
                val controller = target as SearchInputController
                val popupShowing = controller.autoCompleteView.isPopupShowing
                // The end icon's checked state follows whether the autocomplete popup is showing
                // at the moment this runs.
                controller.setEndIconChecked(popupShowing)
                controller.wasPopupShowing = popupShowing
            }
            9 -> (target as TextInputLayout).d.requestLayout()
            10 -> {
                val activity = target as FormActivity
                ViewAnimations.fadeIn(15, 0L, activity.binding.thankYouTV, null)
            }
            11 -> {
                val wrapper = target as TaskWrapper
                (wrapper.executor as SerialExecutor).enqueue(TaskAction(wrapper, 7))
            }
            12 -> {
                val backfill = target as BackfillScheduler
                val task = backfill.task as BackfillTask
                // The backfill runs inside one transaction named "Backfill Indexes". Its result is
                // cast to Int and logged as the number of documents written.
                val count = task.persistence.runTransaction("Backfill Indexes", TaskAction(task, 9)) as Int
                com.bumptech.glide.f.o(1, "IndexBackfiller", "Documents written: %s", count)
                (backfill.scheduler as TaskScheduler).schedule(
                    TimerKind.INDEX_BACKFILL, BackfillTask.RUN_DELAY, ActionRunnable(backfill, 12)
                )
            }
            13 -> {
                val holder = target as GarbageHolder
                val cache = holder.localCache as LocalCache
                val collector = holder.collector as CacheCollector
                cache.persistence.runTransaction("Collect garbage", PairAction(3, cache, collector))
                // hasRun is set only after the transaction returns, so a collection that throws
                // leaves hasRun unchanged and also skips the reschedule below.
                holder.hasRun = true
                (holder.scheduler as TaskScheduler).schedule(
                    TimerKind.GARBAGE_COLLECTION, CacheCollector.RUN_DELAY, ActionRunnable(holder, 13)
                )
            }
            14 -> {
                // Rebuilds overlays for every user with queued mutations, once
                val migrationPending = arrayOf(false)
                val store = (target as MigrationTask).store as SqliteStore
                store.query("SELECT migration_name FROM data_migrations")
                    .forEachRow(RowConsumer(migrationPending, 1))
                if (migrationPending[0]) {
                    // Uids are collected into a set and the cursor is closed by use before any
                    // per-user work starts.
                    val uids = HashSet<String>()
                    val cursor = store.query("SELECT DISTINCT uid FROM mutation_queues").openCursor()
                    cursor.use {
                        while (it.moveToNext()) {
                            uids.add(it.getString(0))
                        }
                    }
                    for (uid in uids) {
                        val user = UserKey(uid)
                        val queue = store.mutationQueue(user, store.indexCache(user))
                        // Keys from all batches go into one set, so a document touched by several
                        // batches is loaded only once. For example, batches with keys {a,b} and
                        // {b,c} give three documents, not four.
                        val keys = HashSet<Any>()
                        for (batch in queue.allBatches()) {
                            keys.addAll(batch.keys())
                        }
                        val indexCache = store.indexCache(user)
                        val overlayCache = store.overlayCache(user)
                        val documentCache = store.documentCache
                        OverlayBuilder(documentCache, queue, indexCache, overlayCache)
                            .build(documentCache.getAll(keys))
                    }
                    // The BUILD_OVERLAYS row is deleted only after every user's overlays are
                    // built, so an exception partway through leaves the row in place.
                    store.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS")
                }
            }
            15 -> {
                val controller = target as AdController
                val activity = controller.host as BaseRemoteActivity
                // A null pendingAd shows nothing. Clearing the field right after show() means each
                // ad is shown at most once.
                controller.pendingAd?.show(activity)
                controller.pendingAd = null
            }
            16 -> {
                val activity = target as InstructionsActivityNew
                // Measured sizes are 0 until the view has been measured. With a measured width of
                // 1080, centerX becomes 540.0.
                activity.centerX = (activity.binding.contentView.measuredWidth * 0.5).toFloat()
                activity.centerY = (activity.binding.contentView.measuredHeight * 0.5).toFloat()
            }
            17 -> {
                val stream = (target as TaggedHolder).stream as StreamBase
                com.bumptech.glide.f.n(
                    stream.javaClass.simpleName, "(%x) Stream is open",
                    System.identityHashCode(stream)
                )
                stream.state = StreamState.Open
                stream.backoff.reset()
                // State and backoff are reset on every open. A timer is scheduled only when none
                // is pending, so repeated opens do not stack timers.
                if (stream.pendingTask == null) {
                    stream.pendingTask = stream.scheduler.schedule(
                        stream.timerKind, StreamBase.TIMER_DELAY, StreamAction(stream, 1)
                    )
                }
            }
            18 -> {
                val retry = target as RetryState
                // This run is the timeout timer firing, so its handle is cleared first. The
                // assertion expects state 1 before the move to state 3.
                retry.timeoutTask = null
                com.bumptech.glide.e.m(
                    retry.state == 1,
                    "Timer should be canceled if we transitioned to a different state."
                )
                retry.logFailure("Backend didn't respond within 10 seconds\n")
                retry.updateState(3)
            }
            19 -> ((target as TextInputLayout).editText as TextInputEditText).setText(null)
            20 -> {
                val error = target as Throwable
                // This branch always throws. An OutOfMemoryError comes back as a new
                // OutOfMemoryError with the original as its cause, so it stays an Error. Any other
                // throwable is wrapped in a RuntimeException.
                if (error is OutOfMemoryError) {
                    val outOfMemory = OutOfMemoryError("Firestore (25.0.0) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
                    outOfMemory.initCause(error)
                    throw outOfMemory
                }
                throw RuntimeException("Internal error in Cloud Firestore (25.0.0).", error)
            }
            21 -> {
                val task = target as TaskScheduler
                (task.owner as TaskScheduler).checkThread()
                if (task.future as ScheduledFuture<*>? != null) {
                    task.markDone()
                    (task.action as Runnable).run()
                }
            }
            22 -> {
                val view = target as TouchPadSurfaceView
                // wasTapped is set even without a host. Tracking needs both a host and a non-null
                // tracker from EventTrackers.forHost.
                view.wasTapped = true
                val host = view.host
                if (host != null) {
                    val tracker = EventTrackers.forHost(host as FeatureHost)
                    tracker?.track(InputSources.TOUCH_PAD, AnalyticsEvent.TOUCH_PAD_TAP, null)
                }
            }
            // Kinds 23 to 28 hand the target, its class and a member name to LibraryLambdas; kind
            // 28 goes through runStatic instead.
            23 -> LibraryLambdas.run(target as Carousel, Carousel::class.java, "lambda\$updateItems\$0")
            24 -> LibraryLambdas.run(target as DefaultAnalyticsCollector, DefaultAnalyticsCollector::class.java, "releaseInternal")
            25 -> LibraryLambdas.run(target as PreloadMediaSource, PreloadMediaSource::class.java, "lambda\$releasePreloadMediaSource\$3")
            26 -> LibraryLambdas.run(target as CompositingVideoSinkProvider, CompositingVideoSinkProvider::class.java, "flushInternal")
            27 -> (target as InvalidationTracker).onAutoCloseCallback()
            28 -> LibraryLambdas.runStatic(target as CoroutineWorker, CoroutineWorker::class.java, "_init_\$lambda\$0")
            else -> (target as com.google.android.material.timepicker.e).c()
        }
    }
}
