/*
 * A single Runnable carries three untyped arguments and a task code; run casts the arguments to
 * the types that code expects and performs one action. The codes cover unrelated work: placing
 * touch pad and controller views under a top bar, filling the smart learn-more screen, loading an
 * image with Glide, calling JavaScript in a WebView, placing a tooltip arrow, forwarding
 * Firestore, media3, Room and WorkManager callbacks, logging a personalization assignment, and
 * chaining a Task. The creator must pass the arguments in the order and with the types its code
 * expects, because a mismatch only fails with a ClassCastException when run, not when constructed.
 * Any code outside 0 to 20 runs the optional first Runnable and then animates the second argument,
 * a View, back to full scale.
 */
package app.tasks2

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.media3.common.Format
import app.media3.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import app.media3.AudioRendererEventListener
import app.media3.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import app.media3.MediaSourceEventListener
import app.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import app.work.Processor
import androidx.work.impl.WorkManagerImpl
import app.work.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import app.analytics.DefaultEventLogger
import app.analytics.EventLogger
import app.config.ConfigSnapshot
import app.connection.ui.CallbackLambda
import app.controller.ControllerPresenter
import app.databinding.FragmentLearnMoreSmartBinding
import app.databinding.TouchPadBinding
import app.databinding.NextStepBinding
import com.bravovik.SkyDERemote.R
import ui.dialog.BaseDialogView
import app.enums.EnumOrdinals
import app.helpers.BalloonUtils
import app.helpers.CallbackTarget
import app.helpers.EventPayload
import app.helpers.GenerationalKey
import app.inject.LazyProvider
import app.local.AllocationResult
import app.local.ListenTarget
import app.local.QueryPurpose
import app.local.TargetStore
import app.navigation.NavigationHost
import app.personalization.PersonalizationLogger
import app.query.ListenerHolder
import app.query.QueryTarget
import app.taskutil.TaskContinuation
import text.TextFormatUtils
import app.tooltip.TooltipBalloon
import app.touch.HoldTouchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.bravovik.SkyDERemote.topbar.TopBarView
import com.skydoves.balloon.radius.RadiusLayout
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * The arguments are kept as Any? so that one class can serve every code; taskId picks the branch
 * in run and so decides how each argument is cast.
 */
class TaskRunnable(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val taskId: Int
) : Runnable {

    // Overload that receives the first two arguments in swapped order
    constructor(secondArg: Any?, firstArg: Any?, thirdArg: Any?, taskId: Int, swapped: Boolean) :
        this(firstArg, secondArg, thirdArg, taskId)

    /**
     * Each call runs exactly one branch. Nothing is kept between calls, so running the same
     * instance again repeats its effect, except for code 3, which advances the id generator each
     * time.
     */
    override fun run() {
        when (taskId) {
            // Code 0 applies the color held in the IntRef to the touch pad binding through the
            // fragment, then fades the touch area image in with a duration argument of 200.
            0 -> {
                val paletteColor = firstArg as Ref.IntRef
                val binding = secondArg as TouchPadBinding
                val fragment = thirdArg as FragmentSmart
                fragment.updateBinding(binding, paletteColor.element)
                val button = binding.touchAreaIV
                BalloonUtils.fadeIn(14, 200L, button, null)
            }
            // Code 1 expects the top bar to be measured already. It uses the bar height both as
            // the content view's tag and as its top margin, so the content starts below the bar.
            1 -> {
                val topBarView = firstArg as TopBarView
                val binding = secondArg as TouchPadBinding
                val topBarHeight = topBarView.measuredHeight
                // The tag holds a boxed Int, and anything that reads it must cast it back to Int.
                binding.contentView.setTag(topBarHeight)
                val margins = binding.contentView.getLayoutParams() as MarginLayoutParams
                margins.topMargin = topBarView.measuredHeight
                // Assigning layoutParams again requests a new layout, so the changed margin takes
                // effect; changing the object without reassigning it would not trigger that. The
                // optional third Runnable then runs after the margin is set.
                binding.contentView.layoutParams = margins
                (thirdArg as Runnable?)?.run()
            }
            // Code 2 forwards a value and an error to the holder's listener unless the holder is
            // muted. Neither one is checked, so either may be null.
            2 -> {
                val obj = firstArg as ListenerHolder
                val value = secondArg
                val error = thirdArg as FirebaseFirestoreException?
                if (!obj.muted) obj.listener.onEvent(value, error)
            }
            // Code 3 allocates a listen target. It reads the next id and advances the generator by
            // 2, so ids issued here keep the same parity: for example, 4 is returned and 6 is
            // issued next.
            3 -> {
                val targetStore = firstArg as TargetStore
                val id = targetStore.targetIdGenerator.nextId
                // The generator is advanced before the id is used, so two allocations in a row
                // never receive the same id.
                targetStore.targetIdGenerator.nextId = id + 2
                val listenerRegistration = secondArg as AllocationResult
                listenerRegistration.targetId = id
                // The target is stamped with the persistence layer's current sequence number at
                // the moment it is allocated.
                val sequenceNumber = targetStore.persistence.sequenceSource().currentSequence()
                val listen = ListenTarget(thirdArg as QueryTarget, id, sequenceNumber, QueryPurpose.LISTEN)
                listenerRegistration.target = listen
                // The result object is filled in place, so the caller reads the id and the target
                // from it after run returns.
                targetStore.targetCache.add(listen)
            }
            // Code 4 pads the controller root so it starts below the top bar. It does nothing when
            // the presenter's binding or that binding's root is null.
            4 -> {
                val presenter = firstArg as ControllerPresenter
                val topBar = secondArg as TopBarView
                val context = thirdArg as Context
                val controllerView = presenter.binding
                if (controllerView != null) {
                    val root = controllerView.rootLayout as ConstraintLayout?
                    if (root != null) {
                        // getLocationOnScreen writes x into index 0 and y into index 1.
                        val location = IntArray(2)
                        topBar.getLocationOnScreen(location)
                        // The bar's screen y and its height are both pixels; for example y 72
                        // with a bar height of 150 gives a top padding of 222.
                        val topBarPosition = location[1]
                        root.setPadding(
                            root.paddingLeft, topBar.measuredHeight + topBarPosition,
                            root.paddingRight, root.paddingBottom
                        )
                        val controllerView1 = presenter.binding
                        if (controllerView1 != null) {
                            val root1 = controllerView1.rootLayout as ConstraintLayout?
                            if (root1 != null) BalloonUtils.fadeIn(15, 0L, root1, null)
                        }
                    }
                }
            }
            // Code 5 builds the smart learn-more screen. It formats the top text, styles the
            // instruction widget, adds six steps in a fixed order, and wires touch handling for
            // the action area and the image.
            5 -> {
                val binding = firstArg as FragmentLearnMoreSmartBinding
                val context = secondArg as Context
                val navigationHost = thirdArg as NavigationHost
                val topText = binding.learnMoreSmartTopTV
                val learnMoreText = context.getString(R.string.learn_more_smart_top)
                TextFormatUtils.apply(topText, null, learnMoreText, null, 0, 0, 0, 125)
                val widget = binding.instructionalLinearLayout
                // The colors, fonts and text size are set before the first addInstruction call, so
                // every step is added with these settings already in place.
                val boldColor = ContextCompat.getColor(widget.context, R.color.instructionBold)
                widget.setBoldColor(boldColor)
                val regularColor = ContextCompat.getColor(widget.context, R.color.instructionRegular)
                widget.setRegularColor(regularColor)
                // getFont returns null when the font cannot be loaded; the !! makes that case fail
                // here with a NullPointerException.
                val regularTypeface = ResourcesCompat.getFont(widget.context, R.font.instruction_regular)!!
                widget.setRegularTypeface(regularTypeface)
                val boldTypeface = ResourcesCompat.getFont(widget.context, R.font.instruction_bold)!!
                widget.setBoldTypeface(boldTypeface)
                val textSize = widget.resources.getDimension(R.dimen.instruction_text_size)
                widget.setTextSize(textSize)
                widget.addInstruction(widget.context.getString(R.string.smart_step_wifi))
                widget.addInstruction(widget.context.getString(R.string.smart_step_power))
                widget.addInstruction(widget.context.getString(R.string.smart_step_search))
                widget.addInstruction(widget.context.getString(R.string.smart_step_pick))
                widget.addInstruction(widget.context.getString(R.string.smart_step_wait))
                widget.addInstruction(widget.context.getString(R.string.smart_step_use))
                // The action layout's hold listener wraps the navigation callback. The image's
                // listener gets a null callback, so touching the image starts no navigation from
                // this code.
                val onClickListener = CallbackLambda(navigationHost, 23)
                val onTouchListener = HoldTouchListener(onClickListener, 0.0f, 6)
                val actionLayout = binding.actionLayout
                actionLayout.setOnTouchListener(onTouchListener)
                val onTouchListener2 = HoldTouchListener(null, 0.75f, 5)
                val tvImage = binding.actionImage
                tvImage.setOnTouchListener(onTouchListener2)
            }
            // Code 6 loads the drawable resource whose id is in the IntRef into the next-step
            // image through Glide, then fades the view in.
            6 -> {
                val contextRef = secondArg as Ref.ObjectRef<*>
                val imageId = firstArg as Ref.IntRef
                val binding = thirdArg as NextStepBinding
                // The element of the ObjectRef must be a Context, or the cast fails before any
                // loading starts.
                val imageDrawable = ContextCompat.getDrawable(contextRef.element as Context, imageId.element)
                val requestBuilder = Glide.with(contextRef.element as Context).`as`(Drawable::class.java)
                    .load(imageDrawable)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                val imageView = binding.nextIV
                requestBuilder.into(imageView)
                BalloonUtils.fadeIn(14, 200L, imageView, null)
            }
            // Code 7 calls a JavaScript function by loading a javascript: URL. Each parameter is
            // turned into text with toString and joined with commas, without quoting, so string
            // parameters must carry their own quotes. For example, the name onReady with
            // parameters 1 and 'a' gives javascript:onReady(1,'a'), and an empty list gives
            // onReady().
            7 -> {
                val webView = firstArg as WebView
                val eventName = secondArg as String
                val paramsArray = thirdArg as List<*>
                val commaSeparatedParams = paramsArray.joinToString(",")
                val jsFunction = "javascript:$eventName($commaSeparatedParams)"
                webView.loadUrl(jsFunction)
            }
            // Code 8 places the tooltip's arrow image against its card and then sets the arrow's
            // visibility.
            8 -> {
                val balloon = firstArg as TooltipBalloon
                val anchor = secondArg as View
                val balloonArrow = thirdArg as ImageView
                val builder = balloon.builder
                // Arrow orientation codes: 1 bottom, 2 top, 3 start, 4 end
                if (builder.arrowPositionRule != 2) {
                    val anchorRect = Rect()
                    anchor.getGlobalVisibleRect(anchorRect)
                    val balloonLocation = intArrayOf(0, 0)
                    balloon.bodyWindow.contentView.getLocationOnScreen(balloonLocation)
                    val verticalOrientation = builder.arrowOrientation
                    // For example, orientation 2 with the balloon's top at y 300 and the anchor's
                    // bottom at 420 flips to 1. Orientation 1 with the balloon's top at 500 and
                    // the anchor's top at 420 flips to 2.
                    if (verticalOrientation == 2 && balloonLocation[1] < anchorRect.bottom) {
                        builder.arrowOrientation = 1
                    } else if (verticalOrientation == 1 && balloonLocation[1] > anchorRect.top) {
                        builder.arrowOrientation = 2
                    }
                    // The orientation is read again here, so after a vertical flip to 1 or 2 this
                    // step changes nothing; only 3 and 4 can flip horizontally.
                    val horizontalOrientation = builder.arrowOrientation
                    if (horizontalOrientation == 3 && balloonLocation[0] < anchorRect.right) {
                        builder.arrowOrientation = 4
                    } else if (horizontalOrientation == 4 && balloonLocation[0] > anchorRect.left) {
                        builder.arrowOrientation = 3
                    }
                    // The arrow is refreshed only when the orientation may have changed.
                    balloon.refreshArrow()
                }
                val orientation = builder.arrowOrientation
                // In right-to-left layouts start and end are swapped
                val arrowDirection = if (builder.rtlLayout) {
                    when (EnumOrdinals.ordinal(orientation)) {
                        2 -> 4
                        3 -> 3
                        else -> orientation
                    }
                } else {
                    orientation
                }
                val body = balloon.binding
                // The ordinal chooses the side. Ordinal 0 puts the arrow below the card, 1 above
                // it, 2 to its left and 3 to its right, and each overlaps the card by one pixel so
                // no gap shows. Any other ordinal leaves the arrow where it was.
                when (EnumOrdinals.ordinal(arrowDirection)) {
                    0 -> {
                        balloonArrow.rotation = 180.0f
                        balloonArrow.x = balloon.arrowPositionX(anchor)
                        val cardY = (body.card as RadiusLayout).y
                        val card: View = body.card as RadiusLayout
                        // For example, a card at y 40 with height 120 puts the arrow's top at 159.
                        balloonArrow.y = cardY + card.height - 1
                        // Only the below-card placement gives the arrow an elevation.
                        ViewCompat.setElevation(balloonArrow, builder.arrowElevation)
                        balloonArrow.foreground =
                            balloon.arrowForeground(balloonArrow, balloonArrow.x, card.height.toFloat())
                    }
                    1 -> {
                        balloonArrow.rotation = 0.0f
                        balloonArrow.x = balloon.arrowPositionX(anchor)
                        // For example, a card at y 40 and an arrowSize of 12 put the arrow at y
                        // 29, so its last row lies on the card's first row.
                        balloonArrow.y = (body.card as RadiusLayout).y - builder.arrowSize + 1
                        balloonArrow.foreground = balloon.arrowForeground(balloonArrow, balloonArrow.x, 0.0f)
                    }
                    2 -> {
                        balloonArrow.rotation = -90.0f
                        balloonArrow.x = (body.card as RadiusLayout).x - builder.arrowSize + 1
                        balloonArrow.y = balloon.arrowPositionY(anchor)
                        balloonArrow.foreground = balloon.arrowForeground(balloonArrow, 0.0f, balloonArrow.y)
                    }
                    3 -> {
                        balloonArrow.rotation = 90.0f
                        val cardX = (body.card as RadiusLayout).x
                        val card: View = body.card as RadiusLayout
                        balloonArrow.x = cardX + card.width - 1
                        balloonArrow.y = balloon.arrowPositionY(anchor)
                        balloonArrow.foreground =
                            balloon.arrowForeground(balloonArrow, card.width.toFloat(), balloonArrow.y)
                    }
                }
                // Visibility is applied after placement on every path, so a hidden arrow still has
                // its position updated.
                balloonArrow.visibility = if (!builder.arrowVisible) View.GONE else View.VISIBLE
            }
            // Codes 9 to 17 only cast their arguments and pass them to a static helper, and those
            // casts fix the order callers must use. The token in code 9 is passed on without a
            // cast and may be any value, including null.
            9 -> {
                val runnable = secondArg as Runnable
                val token = thirdArg
                Util.a(firstArg as CallbackTarget, runnable, token)
            }
            10 -> {
                val target = secondArg as CallbackTarget
                val payload = thirdArg as EventPayload
                Util.c(firstArg as GenerationalKey, target, payload)
            }
            // Codes 11 to 13 take the media3 event dispatcher first, then the format or listener,
            // and then the reuse evaluation, error or load data.
            11 -> {
                val eventDispatcher = firstArg as AudioRendererEventListener.EventDispatcher
                val inputFormat = secondArg as Format
                val decoderReuseEvaluation = thirdArg as DecoderReuseEvaluation
                AudioRendererEventListener.EventDispatcher.h(eventDispatcher, inputFormat, decoderReuseEvaluation)
            }
            12 -> {
                val eventDispatcher = firstArg as DrmSessionEventListener.EventDispatcher
                val eventListener = secondArg as DrmSessionEventListener
                val error = thirdArg as Exception
                DrmSessionEventListener.EventDispatcher.e(eventDispatcher, eventListener, error)
            }
            13 -> {
                val eventDispatcher = firstArg as MediaSourceEventListener.EventDispatcher
                val eventListener = secondArg as MediaSourceEventListener
                val mediaLoadData = thirdArg as MediaLoadData
                MediaSourceEventListener.EventDispatcher.e(eventDispatcher, eventListener, mediaLoadData)
            }
            14 -> {
                val queryInterceptorDatabase = firstArg as QueryInterceptorDatabase
                val query = secondArg as String
                val boundArgs = thirdArg as Array<Any?>
                QueryInterceptorDatabase.I(queryInterceptorDatabase, query, boundArgs)
            }
            // Code 15 differs from code 14 by taking the bound arguments as an ArrayList instead
            // of an array and by calling a different helper.
            15 -> {
                val queryInterceptorDatabase = firstArg as QueryInterceptorDatabase
                val boundArgs = thirdArg as ArrayList<Any?>
                QueryInterceptorDatabase.c(queryInterceptorDatabase, secondArg as String, boundArgs)
            }
            16 -> {
                val processor = firstArg as Processor
                val workSpecId = secondArg as GenerationalKey
                val workerWrapper = thirdArg as WorkerWrapper
                Processor.c(processor, workSpecId, workerWrapper)
            }
            17 -> {
                val future = firstArg as SettableFuture<*>
                val workManagerImpl = secondArg as WorkManagerImpl
                val request = thirdArg as WorkRequest
                WorkerUpdater.b(future, workManagerImpl, request)
            }
            18 -> {
                // Generics are erased, so any Function1 passes the cast of the third argument; a
                // function with the wrong parameter type only fails when the dialog calls it.
                val dialogView = firstArg as BaseDialogView
                val root = secondArg as ConstraintLayout
                // The callback may be null; the other views are locked and nothing is dimmed.
                dialogView.show(root, callback = thirdArg as Function1<Any?, Unit>?)
            }
            // Code 19 logs a personalization assignment at most once for each rollout key and
            // choice. It needs a logger from the provider, non-empty metadata and values, a
            // metadata entry for the key and a non-empty choiceId; if any of these is missing, the
            // branch ends without logging.
            19 -> {
                val personalizationLogger = firstArg as PersonalizationLogger
                val rolloutKey = secondArg as String
                val variantsHolder = thirdArg as ConfigSnapshot
                val experimentPayloads = personalizationLogger.state
                val logger = (experimentPayloads.provider as LazyProvider).get() as EventLogger?
                if (logger != null) {
                    val experimentIds = variantsHolder.metadata
                    // length() counts the JSON object's keys, so an empty object skips logging.
                    if (experimentIds.length() >= 1) {
                        val variantIds = variantsHolder.values
                        if (variantIds.length() >= 1) {
                            val experimentId = experimentIds.optJSONObject(rolloutKey)
                            if (experimentId != null) {
                                val variantId = experimentId.optString("choiceId")
                                if (!variantId.isEmpty()) {
                                    // The check and the write share one lock on the map, so
                                    // concurrent runs with the same key and choice log only once.
                                    // A different choice for the same key replaces the stored one
                                    // and is logged again.
                                    synchronized(experimentPayloads.loggedChoices as Map<*, *>) {
                                        if (variantId == (experimentPayloads.loggedChoices as Map<*, *>)[rolloutKey]) {
                                            // synchronized is an inline function, so this return
                                            // leaves run entirely rather than just the lock block.
                                            return
                                        }
                                        (experimentPayloads.loggedChoices as MutableMap<Any?, Any?>)[rolloutKey] = variantId
                                    }
                                    // Both events are logged after the lock is released.
                                    val params = Bundle()
                                    params.putString("arm_key", rolloutKey)
                                    params.putString("arm_value", variantIds.optString(rolloutKey))
                                    params.putString("personalization_id", experimentId.optString("personalizationId"))
                                    // optInt falls back to -1 when armIndex is missing or not a
                                    // number.
                                    params.putInt("arm_index", experimentId.optInt("armIndex", -1))
                                    params.putString("group", experimentId.optString("group"))
                                    val eventLogger = logger as DefaultEventLogger
                                    eventLogger.logEvent("fp", "personalization_assignment", params)
                                    // A second event carries only the choice id, under the _fpid
                                    // key.
                                    val params2 = Bundle()
                                    params2.putString("_fpid", variantId)
                                    eventLogger.logEvent("fp", "_fpc", params2)
                                }
                            }
                        }
                    }
                }
            }
            // Code 20 calls the callable on the running thread, expects it to return a Task, and
            // attaches a continuation on the given executor that receives the completion source.
            20 -> {
                val callable = firstArg as Callable<*>
                val executor = secondArg as Executor
                val source = thirdArg as TaskCompletionSource<Any?>
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, TaskContinuation(2, source))
                } catch (e: Exception) {
                    // The source fails when the call throws, when its result is not a Task, or
                    // when the result is null, because each of these raises an Exception inside
                    // the try.
                    source.setException(e)
                }
            }
            else -> {
                // Any other code runs the optional first Runnable before starting the animation,
                // and the optional third Runnable becomes the end action.
                val anchor = secondArg as View
                (firstArg as Runnable?)?.run()

                // Scales the view back to 1 over 500 ms. A view already at scale 1 still waits out
                // the full duration before the end action runs.
                anchor.animate().scaleX(1f).scaleY(1f).setDuration(500).withEndAction(thirdArg as Runnable?).start()
            }
        }
    }
}
