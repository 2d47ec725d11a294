/*
 * Packs many unrelated deferred callbacks into one Runnable. A caller builds it with a case
 * number, a target and a payload, then posts or schedules it. run() casts both objects to the
 * types that case expects before acting. The cases cover UI setup after layout (grid spans, badge
 * placement, an added tap target), banner loading, job completion, stream and credential events
 * for a Firestore sync client, and completing a TaskCompletionSource from a Callable. No state is
 * kept between runs, and a kind that doesn't match its argument types throws ClassCastException at
 * the first cast.
 */
package app.ui.input

import N3.A_2
import P3.F_2
import P9.I_2
import T3.v_2
import T3.w_2
import android.app.job.JobParameters
import android.graphics.Typeface
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banners.BannerHolder
import holders.AdConfigHolder
import app.connection.ui.CallbackLambda
import app.databinding.TouchPadBinding
import app.databinding.FragmentSlideshowBinding
import app.databinding.SettingsPivotBinding
import updates.CapabilityRegistry
import features.FeatureType
import app.helpers.BalloonUtils
import app.samsung.remote.SamsungTvConnection
import settings.FragmentSettings
import app.settings.SettingsController
import app.tasks2.FragmentSmart
import app.touch.PressTouchListener
import util.DeviceUtil as ScreenUtils
import app.utils.ViewUtils
import com.bumptech.glide.Glide
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.instructionsnew.InstructionsActivityNew
import com.bravovik.SkyDERemote.learnmore.LearnMoreActivityNew
import com.bravovik.SkyDERemote.onlinecontainer.features.touchpad.TouchPadSurfaceView
import com.bravovik.SkyDERemote.topbar.TopBarView
import com.bravovik.SkyDERemote.topstrip.top.TopStripView
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import m8.W_2
import m8.b0_2
import m8.p0_2

/** Runs one of several deferred actions; [kind] selects which one runs with [target] and [payload]. */
class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    /**
     * Dispatch is on kind alone: cases 0 to 28 are explicit, and every other value, negative ones
     * included, falls to the FontCallback branch, which then requires a FontCallback target and a
     * Typeface payload.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val dialog = target as EditTextDialog
                val action = payload as Runnable
                // Combining NO_SUGGESTIONS with the visible-password variation keeps the text
                // readable while asking the keyboard not to offer word suggestions.
                dialog.binding.inputET.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                val inputET: View = dialog.binding.inputET
                // ShowKeyboardRunnable fires 200 ms later, so the payload action below always runs
                // first, synchronously in this call.
                inputET.postDelayed(ShowKeyboardRunnable(inputET, 15), 200L)
                action.run()
            }
            1 -> {
                val recycler = target as RecyclerView
                val controller = payload as ChoiceController
                // The width is read now, so the result depends on the recycler having been laid
                // out; an unmeasured recycler reports 0.
                val available = recycler.width
                val itemSize = controller.context.resources.getDimensionPixelSize(R.dimen.choice_grid_item_size)
                // Span count is the width minus both side margins, divided by the item size with
                // integer division, and at least 1. Example: width 1080, margin 24, item 200 gives
                // (1080 - 48) / 200 = 5 spans; width 0 gives -48 / 200 = 0, raised to 1.
                val spanCount = maxOf(1, (available - controller.context.resources.getDimensionPixelSize(R.dimen.choice_grid_side_margin) * 2) / itemSize)
                recycler.layoutManager = GridLayoutManager(controller.context, spanCount)
                recycler.adapter = controller.adapter
                recycler.setHasFixedSize(true)
                BalloonUtils.fadeIn(15, 0L, recycler, null)
            }
            2 -> {
                val feature = target as FeatureType
                val topBarView = payload as TopBarView
                // Case 2 clears the update mark of one feature and then refreshes the top bar's
                // red dot from what remains.
                val updateItems = AdConfigHolder.featuresWithUpdates()
                val remove = updateItems.contains(feature)
                if (remove) {
                    val updateList = CapabilityRegistry.updatesFor(feature)
                    // Example: a feature named X with 3 listed updates stores 3 under
                    // "X_last_updates_count".
                    val key = "${feature.name}_last_updates_count"
                    App.prefs().putInt(updateList.size, key)
                    // The removal edits the collection that featuresWithUpdates returned, and the
                    // checks below read that same collection.
                    updateItems.remove(feature)
                }
                val deviceContext = App.lastAdapter
                // With no lastAdapter the top bar is left as it was, although the count has
                // already been saved.
                if (deviceContext != null) {
                    val featureTypes = deviceContext.getFeatures()
                    val hasUpdates = featureTypes.any { type -> updateItems.contains(type) }
                    // An empty set hides the dot and clears the menu background. Otherwise the dot
                    // appears only if a feature of the current adapter still has updates. When
                    // neither holds, nothing changes.
                    val shouldRemove = updateItems.isEmpty()
                    val binding = topBarView.binding
                    if (shouldRemove) {
                        BalloonUtils.fadeOut(binding.titlesRedDotIndicator, 0L, null, 0, 7)
                        binding.menuButton.setBackground(null)
                    } else if (hasUpdates) {
                        BalloonUtils.fadeIn(15, 0L, binding.titlesRedDotIndicator, null)
                        binding.menuButton.setBackgroundResource(R.drawable.top_bar_hamburger_bg_with_red_point_ad)
                    }
                }
            }
            3 -> {
                val topBarView = target as TopBarView
                val coords = IntArray(2)
                val binding = topBarView.binding
                binding.titleView.getLocationOnScreen(coords)
                val titleView: View = binding.titleView
                val paddingStart = titleView.getPaddingStart()
                val paddingEnd = titleView.getPaddingEnd()
                // In RTL the margin is the distance from the title's left edge to the screen
                // width; in LTR it is the title's right edge. Example LTR: title at x=100, width
                // 300 gives a start margin of 400.
                val textLeft = if (titleView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    ScreenUtils.getScreenWidth() - coords[0]
                } else {
                    coords[0] + titleView.getWidth()
                }
                val pill: View = binding.titlesRedDotIndicator
                // The cast requires the dot to sit in a ConstraintLayout; setting the params again
                // applies the changed margin.
                val lp = pill.getLayoutParams() as ConstraintLayout.LayoutParams
                lp.setMarginStart(textLeft)
                pill.setLayoutParams(lp)
                pill.setVisibility(View.VISIBLE)
                (payload as Runnable?)?.run()
            }
            // Case 4 forwards the payload Error to the connection's errorListener; with no
            // listener set, nothing happens.
            4 -> {
                (target as SamsungTvConnection).errorListener?.onError(payload as Error)
            }
            5 -> {
                val parent = target as ViewGroup
                val topStripView = payload as TopStripView
                // The target is a square 36% of the parent's measured width per side, with an icon
                // at 80% of that. Example: a 1000 px parent gives 360 px and a 288 px icon. An
                // unmeasured parent gives 0.
                val size = (parent.getMeasuredWidth() * 0.36).toInt()
                val container = ConstraintLayout(topStripView.getContext())
                container.tag = 55
                container.setLayoutParams(ConstraintLayout.LayoutParams(size, size))
                parent.addView(container)
                ViewUtils.pinTop(container, 0)
                ViewUtils.pinEnd(
                    container)
                container.setOnTouchListener(topStripView.cellTouchListener)
                val icon = AppCompatImageView(topStripView.getContext())
                val iconSize = (size * 0.8).toInt()
                icon.setLayoutParams(ConstraintLayout.LayoutParams(iconSize, iconSize))
                Glide.with(topStripView.getContext()).load(R.drawable.ic_open_dialog).into(icon)
                container.addView(icon)
                ViewUtils.centerHorizontally(icon)
                ViewUtils.centerVertically(0, icon, 3)
            }
            // Case 6 removes the payload view from the target group; a view that isn't a child of
            // it is left alone.
            6 -> {
                val parent = target as ViewGroup
                val child = payload as View
                parent.removeView(child)
            }
            7 -> {
                val fragment = target as FragmentSmart
                val binding = payload as TouchPadBinding
                // The action text gets a press listener wrapping CallbackLambda kind 13, the views
                // are set up, and the root fades in last.
                val action = CallbackLambda(fragment, 13)
                val callback = PressTouchListener(action, 0.0f, 6)
                val confirmView = binding.actionTV as AppCompatTextView
                confirmView.setOnTouchListener(callback)
                fragment.setupViews(binding)
                // This reads fragment.binding, not the binding argument; a null binding or touch
                // pad leaves the surface without the fragment as callback.
                val touchPad = fragment.binding?.touchPad as TouchPadSurfaceView?
                touchPad?.setCallback(fragment)
                BalloonUtils.fadeIn(15, 0L, binding.root, null)
            }
            // Case 8 reports the job finished with wantsReschedule false, so JobScheduler does not
            // retry it.
            8 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
            9 -> {
                // Case 9 reacts to a credential change. Pending "waitForPendingWrites" tasks fail
                // with CANCELLED. The local store gets the new user, and keys from both users'
                // mutation batches are passed on. Streams restart when remoteStore.f_2 is set.
                val credentialReceiver = target as N3.o_2
                com.bumptech.glide.e.m((credentialReceiver.a as A_2?) != null, "SyncEngine not yet initialized")
                val newUser = payload as M3.e
                com.bumptech.glide.f.o(1, "FirestoreClient", "Credential changed. Current user: %s", newUser.a)
                val syncEngine = credentialReceiver.a as A_2
                // The previous user is compared before being overwritten; an equal user skips all
                // reset work but still reaches the stream restart check below.
                val userChanged = !syncEngine.F.equals(newUser)
                syncEngine.F = newUser
                if (userChanged) {
                    val callbacks = syncEngine.D
                    for (entry in callbacks.entries) {
                        for (task in entry.value as List<TaskCompletionSource<*>>) {
                            task.setException(
                                FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", L3.h.CANCELLED)
                            )
                        }
                    }
                    // Clearing after the loop drops the failed tasks so they aren't completed a
                    // second time later.
                    callbacks.clear()
                    val localStore = syncEngine.a
                    // Batches are read before and after the new user is passed to the store, so
                    // keys from both users' mutations end up in changedKeys.
                    val oldBatches = localStore.c.e()
                    localStore.c(newUser)
                    val startIndexManager = P3.f(localStore, 0)
                    val persistence = localStore.a
                    persistence.m("Start IndexManager", startIndexManager)
                    persistence.m("Start MutationQueue", P3.f(localStore, 1))
                    val newBatches = localStore.c.e()
                    var changedKeys = Q3.h.c
                    // changedKeys is reassigned on each add, so each add's return value is the set
                    // that is kept.
                    for (batches in listOf(oldBatches, newBatches)) {
                        for (mutationBatch in batches as List<R3.i_2>) {
                            for (mutation in mutationBatch.d as List<R3.h>) {
                                changedKeys = changedKeys.a(mutation.a)
                            }
                        }
                    }
                    syncEngine.b(localStore.f_2.b(changedKeys), null)
                }
                val remoteStore = syncEngine.b
                if (remoteStore.f_2) {
                    com.bumptech.glide.f.o(1, "RemoteStore", "Restarting streams for new credential.")
                    remoteStore.d()
                }
            }
            10 -> {
                (target as P3.g_2).c.m(payload as com.google.protobuf.k_2)
            }
            11 -> {
                // Case 11 applies a list of view changes to the local store's reference sets and
                // target records, one change at a time.
                val localStore = target as P3.g_2
                val viewChanges = payload as List<P3.h>
                for (viewChange in viewChanges) {
                    val targetId = viewChange.a
                    val references = localStore.h_2
                    for (key in viewChange.c) {
                        val reference = P3.b(key as Q3.h, targetId)
                        // Both reference sets are reassigned from each call, and the same
                        // reference is applied to both so they stay in step.
                        references.b_2 = (references.b_2 as D3.h).a(reference)
                        references.c = (references.c as D3.h).a(reference)
                    }
                    val removedKeys = viewChange.d
                    for (key in removedKeys) {
                        localStore.a.g().l(key as Q3.h)
                    }
                    // Removed keys are visited twice: all go through localStore.a.g().l first, and
                    // only after that loop are they taken out of the reference sets.
                    for (key in removedKeys) {
                        val reference = P3.b(key as Q3.h, targetId)
                        references.b_2 = (references.b_2 as D3.h).d(reference)
                        references.c = (references.c as D3.h).d(reference)
                    }
                    if (!viewChange.b) {
                        val targets = localStore.j
                        val targetData = targets.get(targetId) as F_2?
                        com.bumptech.glide.e.m(targetData != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId)
                        val inferred = targetData!!.e
                        // The copy is targetData with its sixth field set to the value of its
                        // fifth; the other seven are carried over.
                        val updated = F_2(
                            targetData.a,
                            targetData.b,
                            targetData.c,
                            targetData.d,
                            inferred,
                            inferred,
                            targetData.g,
                            targetData.h
                        )
                        targets.put(targetId, updated)
                        // The new record is stored in targets first; localStore.i.k runs only when
                        // P3.g_2.d returns true for the old and new records.
                        if (P3.g_2.d(targetData, updated, null)) {
                            localStore.i.k(updated)
                        }
                    }
                }
            }
            12 -> {
                val instructions = target as InstructionsActivityNew
                val bannerId = payload as String
                val adsContainer = instructions.binding.adsContainer
                // Case 12 loads a banner into the instructions screen's ads container and keeps
                // the holder on the activity.
                instructions.banner = BannerHolder.load(instructions, adsContainer, bannerId)
            }
            13 -> {
                val instructions = target as InstructionsActivityNew
                val tab = payload as View
                // A tab fades out over 300 ms unless its tag is in visibleTags; a listed tab is
                // left untouched.
                if (tab.tag !in instructions.visibleTags) {
                    BalloonUtils.fadeOut(tab, 300L, null, 0, 6)
                }
            }
            14 -> {
                val host = target as LearnMoreActivityNew
                val bannerId = payload as String
                val adsContainer = host.requireBinding().adsContainer
                // The holder is kept on the activity, replacing any banner it held before.
                host.banner = BannerHolder.load(host, adsContainer, bannerId)
            }
            15 -> {
                val dispatcher = target as S7.f
                val videoId = payload as String
                val player = dispatcher.a as W7.g_2
                // Every listener gets the player instance and the video id, in list order.
                for (listener in player.listeners) {
                    listener.e(player.instance, videoId)
                }
            }
            16 -> {
                val streamTask = target as I_2
                val inner = streamTask.c as T3.c_2
                val id = System.identityHashCode(inner)
                // The identity hash is printed in hex with %x to tell apart log lines from
                // different stream objects.
                com.bumptech.glide.f.o(1, inner.javaClass.simpleName, "(%x) Stream received: %s", id, payload)
                inner.e(payload as com.google.protobuf.a_2)
            }
            17 -> {
                val streamTask = target as I_2
                // Case 17 logs only headers whose lowercased name is in T3.h.e; when none match,
                // nothing is logged.
                val headers = HashMap<String, String>()
                val metadata = payload as b0_2
                val keys: Set<String>
                // Zero entries yields an empty set without allocating a HashSet.
                if (metadata.b == 0) {
                    keys = Collections.emptySet()
                } else {
                    val keySet = HashSet<String>(metadata.b)
                    for (i in 0 until metadata.b) {
                        val headerKey = metadata.e(i)
                        // One char per byte, as with the high byte set to zero
                        keySet.add(String(headerKey, Charsets.ISO_8859_1))
                    }
                    keys = Collections.unmodifiableSet(keySet)
                }
                for (key in keys) {
                    // Locale.ENGLISH keeps lowercasing independent of the device locale; under a
                    // Turkish locale, for example, "I" would become a dotless i.
                    if (T3.h.e.contains(key.lowercase(Locale.ENGLISH))) {
                        val wrapped = W_2(key, b0_2.d_2)
                        // Each matching name is wrapped with b0_2.d_2 to read its value from the
                        // metadata, and that value is cast to String.
                        headers[key] = metadata.c(wrapped) as String
                    }
                }
                if (!headers.isEmpty()) {
                    val inner = streamTask.c as T3.c_2
                    val id = System.identityHashCode(inner)
                    com.bumptech.glide.f.o(1, inner.javaClass.simpleName, "(%x) Stream received headers: %s", id, headers)
                }
            }
            18 -> {
                val streamTask = target as I_2
                val status = payload as p0_2
                // A status for which e() returns true is logged with f.n; any other status is
                // logged with f.A, together with the status.
                val isOk = status.e()
                val inner = streamTask.c as T3.c_2
                val id = System.identityHashCode(inner)
                if (isOk) {
                    com.bumptech.glide.f.n(inner.javaClass.simpleName, "(%x) Stream closed.", id)
                } else {
                    com.bumptech.glide.f.A(inner.javaClass.simpleName, "(%x) Stream closed with status: %s.", id, status)
                }
                // The stream must already have been started before the close is handed on with
                // w_2.Error.
                com.bumptech.glide.e.m(inner.d(), "Can't handle server close on non-started stream!")
                inner.a(w_2.Error, status)
            }
            19 -> {
                val ctrl = target as v_2
                val newState = payload as T3.g_2
                val isReachable = newState.equals(T3.g_2.REACHABLE)
                val tracker = ctrl.e_2
                // Example: REACHABLE with i.v_2.b(tracker.a, 2) true makes stateChanged false, so
                // there is no restart. The same goes for UNREACHABLE with i.v_2.b(tracker.a, 3)
                // true. Every other state restarts when ctrl.f_2 is set.
                val stateChanged = !isReachable || !i.v_2.b(tracker.a, 2)
                val reachChanged = !newState.equals(T3.g_2.UNREACHABLE) || !i.v_2.b(tracker.a, 3)
                if (stateChanged && reachChanged && ctrl.f_2) {
                    com.bumptech.glide.f.o(1, "RemoteStore", "Restarting streams for network reachability change.")
                    ctrl.d()
                }
            }
            20 -> {
                // Case 20 completes the task with the callable's result. On an exception the task
                // is failed first, and the exception is then rethrown wrapped in RuntimeException,
                // so the running thread sees it too.
                val tcs = target as TaskCompletionSource<Any?>
                val callable = payload as Callable<*>
                try {
                    tcs.setResult(callable.call())
                } catch (ex: Exception) {
                    tcs.setException(ex)
                    throw RuntimeException(ex)
                }
            }
            21 -> {
                val ctrl = target as U3.g_2
                val action = payload as Runnable
                // The action runs before release; if it throws, ctrl.a.release() is never reached.
                action.run()
                ctrl.a.release()
            }
            22 -> {
                val ctrl = target as U3.j_2
                val now = Date().time
                // The current time in milliseconds is stored in ctrl.g before the action runs.
                ctrl.g = now
                val action = payload as Runnable
                action.run()
            }
            23 -> {
                val ctrl = target as U3.m_2
                val action = payload as Runnable
                // As in case 21, the release follows the action and is skipped if the action
                // throws.
                action.run()
                ctrl.b.release()
            }
            24 -> {
                val fragment = target as FragmentSettings
                val binding = payload as SettingsPivotBinding
                val pivot: View = binding.pivotView
                // Half of each measured dimension becomes the fragment's centre. Example: a 400 by
                // 300 pivot gives (200, 150). An unmeasured pivot gives (0, 0).
                fragment.centerX = (pivot.getMeasuredWidth() * 0.5).toFloat()
                fragment.centerY = (pivot.getMeasuredHeight() * 0.5).toFloat()
            }
            25 -> {
                val fragment = target as FragmentSettings
                val tab = payload as View
                // A tab fades out over 300 ms unless its tag is listed in the fragment's
                // visibleTags.
                if (tab.tag !in fragment.visibleTags) {
                    BalloonUtils.fadeOut(tab, 300L, null, 0, 6)
                }
            }
            26 -> {
                val controller = target as SettingsController
                val binding = payload as FragmentSlideshowBinding
                // This is the layout-params height, which can be MATCH_PARENT (-1) or WRAP_CONTENT
                // (-2) instead of a pixel size.
                controller.containerHeight = binding.container.layoutParams.height
            }
            27 -> {
                TrustedWebActivityServiceConnectionPool.a(target as TrustedWebActivityServiceConnectionPool, payload as Uri)
            }
            28 -> {
                // Case 28 and the default branch both pass the target, its class, a method name,
                // the parameter type and the payload to LibraryLambdas.run1.
                app.ui.clicks.LibraryLambdas.run1(target as ViewTransition, ViewTransition::class.java, "lambda\$applyTransition\$0", Array<View>::class.java, payload as Array<View>)
            }
            else -> {
                app.ui.clicks.LibraryLambdas.run1(target as ResourcesCompat.FontCallback, ResourcesCompat.FontCallback::class.java, "lambda\$callbackSuccessAsync\$0", Typeface::class.java, payload as Typeface)
            }
        }
    }
}
