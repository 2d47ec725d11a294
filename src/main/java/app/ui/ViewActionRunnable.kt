/*
 * One Runnable that carries out one of seven unrelated actions chosen by kind. owner, first,
 * second and third are cast to different types in each branch, so a caller must pass the types its
 * kind expects or the cast throws ClassCastException. Every branch works only with what it is
 * given and returns, and no state is kept between runs.
 */
package app.ui

import features.FeatureAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.TextUtilsCompat
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import apps.FragmentApps
import app.remote.ui2.BankItemView
import app.remote.ui2.StripSetupCallback
import app.remote.ui2.WidthCallbackRunnable
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview.FloatingRecycleView
import com.bravovik.SkyDERemote.topbar.TopBarView
import databinding.TopBarBinding
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.reflect.KFunction
import util.DeviceUtil
import app.viewutil.ViewUtils

class ViewActionRunnable(
    private val owner: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = owner as FloatingRecycleView
                val binding = first as TopBarBinding
                val adapter = second as FeatureAdapter
                val completion = third as KFunction<*>
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                val location = IntArray(2)
                val anchor = binding.anchor
                anchor.getLocationOnScreen(location)

                var start = location[0]
                // In right-to-left locales the start margin is measured from the screen's right
                // edge.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR) {
                    // Example: screen width 1080 and an anchor at x 900 that is 100 wide give
                    // start 1080 - 1000 = 80.
                    start = DeviceUtil.getScreenWidth() - (location[0] + anchor.measuredWidth)
                }
                params.marginStart = start
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                // The adapter is refreshed and the completion invoked before the new params are
                // assigned back to the view.
                adapter.notifyDataSetChanged()
                (completion as (Any?) -> Any?).invoke(view)
                view.layoutParams = params
                return
            }
            1 -> {
                val bankView = owner as BankItemView
                val layout = first as ConstraintLayout
                val bankItems = second as HashMap<*, *>
                // parentY keeps the layout's current y, truncated to an int, before the bank view
                // is added.
                bankView.parentY = layout.y.toInt()
                ViewUtils.applyOffset(layout, bankView.parentY)
                layout.addView(bankView)
                val setupCallback = StripSetupCallback(bankView, bankItems, third as HashMap<*, *>, 0)
                val dimension = bankView.resources.getDimension(R.dimen.bank_grid_spacing)
                val group = bankView.binding.content.parent as ViewGroup
                // The width callback is posted to the content's parent, so it runs on a later pass
                // of the UI queue after the view has been added.
                group.post(WidthCallbackRunnable(group, bankView, dimension, setupCallback))
                return
            }
            2 -> {
                val transportContext = first as H0.q_2
                val callback = second as E0.g_2
                val event = third as H0.i_2
                val scheduler = owner as M0.b
                val logger = M0.b.f
                try {
                    val backend = scheduler.c.a((transportContext as H0.j_2).a)
                    // A null lookup result goes to the callback as an IllegalArgumentException
                    // naming the key; it is not thrown.
                    if (backend == null) {
                        val s = "Transport backend '" + (transportContext as H0.j_2).a + "' is not registered"
                        logger.warning(s)
                        callback.b(IllegalArgumentException(s))
                    } else {
                        val decorated = (backend as F0.c_2).a(event)
                        val guard = scheduler.e
                        val criticalSection = M0.a_2(scheduler, transportContext as H0.j_2, decorated, 0)
                        (guard as O0.j_2).D(criticalSection)
                        // null reaches the callback only after the critical section has been
                        // handed to the guard without throwing.
                        callback.b(null)
                    }
                } catch (e: Exception) {
                    // Any exception in the lookup or the scheduling is logged and passed to the
                    // callback.
                    logger.warning("Error scheduling event " + e.message)
                    callback.b(e)
                }
                return
            }
            3 -> {
                val source = first as TaskCompletionSource<*>
                val context = second as Context
                val params = third as L3.i_2
                val receiver = owner as N3.o_2
                try {
                    // Tasks.await blocks this thread until the task finishes, so this kind must
                    // run off the main thread.
                    receiver.d(context, Tasks.await(source.task) as M3.e, params)
                    return
                } catch (e: InterruptedException) {
                    // An interrupt or a failed task is rethrown unchecked, wrapped in
                    // RuntimeException.
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    throw RuntimeException(e)
                }
            }
            4 -> {
                val id = second as MediaSource.MediaPeriodId
                val data = third as MediaLoadData
                val eventDispatcher = owner as MediaSourceEventListener.EventDispatcher
                val mediaSourceEventListener = first as MediaSourceEventListener
                // Forwards the discarded-upstream event, tagged with the dispatcher's window
                // index.
                mediaSourceEventListener.onUpstreamDiscarded(
                    eventDispatcher.windowIndex,
                    id,
                    data
                )
                return
            }
            5 -> {
                val configuration = second as Configuration
                val database = third as WorkDatabase
                val schedulers = owner as List<Scheduler>
                // The work spec is cancelled in every scheduler before all of them are asked to
                // schedule again.
                schedulers.forEach { it.cancel((first as WorkGenerationalId).workSpecId) }
                Schedulers.schedule(configuration, database, schedulers)
                return
            }
            else -> {
                val fragment = owner as FragmentApps
                val view = first as TopBarView
                val context = second as Context
                val topBarBinding = fragment.topBarBinding
                // If the binding or its content layout is null, nothing happens and the passed
                // runnable is not run.
                if (topBarBinding != null) {
                    val constraintLayout = topBarBinding.contentLayout as ConstraintLayout?
                    if (constraintLayout != null) {
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)
                        // Example: a screen y of 96 px at density 3.0 gives top 32, and a view
                        // measured 150 high then gives a top padding of 182.
                        val top = (location[1] / context.resources.displayMetrics.density).toInt()
                        constraintLayout.setPadding(0, view.measuredHeight + top, 0, 0)
                        // The optional runnable runs after the padding is set.
                        val runnable = third as Runnable?
                        runnable?.run()

                    }
                }
                return
            }
        }
    }
}
