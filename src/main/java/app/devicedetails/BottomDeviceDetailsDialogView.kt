/*
 * Shows one device's details in a bottom sheet built on AnimatedPopupView. createBinding inflates
 * the layout and checks that each required child exists, and initViews wires the touch handlers,
 * the drag handle and the components list. animateIn starts a background load in the callback's
 * scope while the sheet slides up. Device updates reach presenter only when their IP matches the
 * shown device. The shared DeviceSearcher gets this view as its listener while the sheet is open,
 * and onDismiss cancels the load, stops the searcher and presenter, and clears that listener.
 */
package app.devicedetails

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.components.ItemAdapter
import app.components.ItemListener
import app.databinding.BottomDeviceDetailsDialogBinding
import app.brarolor.MultiLambda
import app.devicedetail.ActionsAdapter
import app.devicedetail.ClickDispatcher
import app.devicedetail.DetailsCallback
import app.deviceinfo.DeviceInfo
import app.discovery.SearchCycleListener
import app.discovery.DeviceSearcher
import app.dismiss.DismissReason
import app.holder.ScopedHolder
import app.overlay.OverlayPopup
import app.popup.AnimatedPopupView
import com.bravovik.SkyDERemote.R
import util.DeviceUtil
import app.touch.HoldTouchListener
import app.ui3.DeviceChangeListener
import app.views.ViewUtils
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.bravovik.SkyDERemote.addtomodulesssss.disableScrolling
import com.bravovik.SkyDERemote.addtomodulesssss.views.DragHandleView
import com.bravovik.SkyDERemote.addtomodulesssss.views.RoundView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.devices.AdapterCallback
import ui.devices.CompositePayload
import ui.devices.DeviceEvents
import ui.dialog.DialogRunnable

class BottomDeviceDetailsDialogView(context: Context) : AnimatedPopupView<ViewBinding>(context), DeviceChangeListener, ItemListener, SearchCycleListener,
    CompositePayload, DeviceEvents, DetailsCallback {

    private val presenter = ScopedHolder(this)
    /**
     * owner is set to this view right after construction, and stateHelper exposes this same
     * instance.
     */
    private val actionExecutor = ScopedHolder(12).apply {
        owner = this@BottomDeviceDetailsDialogView
    }

    /** What the list's rows keep between taps: the tooltip and the row it shows. */
    val stateHelper get() = actionExecutor
    /**
     * Supplies the coroutine scope for every launch here; while it is null, animateIn,
     * refreshDevice and onSavedDeviceUpdated start nothing.
     */
    var callback: ScopeCallback? = null
    var actionsAdapter: ActionsAdapter? = null
    override var componentsAdapter: ItemAdapter? = null
        private set
    var isSavedMode: Boolean = false
    /**
     * Set before animateIn, which loads it once; refreshDevice matches incoming updates against
     * its ip.
     */
    var device: ContactableDevice? = null
    /**
     * Handed once to presenter.loadItems in animateIn and then reset to null, so a later animateIn
     * passes null.
     */
    var pendingItems: List<Any>? = null

    /**
     * Becomes DeviceSearcher's cycle limit, both when starting a new search and when re-limiting a
     * running one.
     */
    var searchCycles: Int = 2

    /** The loading that animateIn starts; a dismissal cancels it. */
    private var loadJob: Job? = null

    /**
     * Also used as the slide-in duration in animateIn.
     */
    override var dismissDuration: Long = 300L

    /**
     * 93% of the screen height, truncated. For a 2000 px screen this is 1860. It is both the
     * slide-in distance and the drag handle's expanded target.
     */
    val NORMAL_HEIGHT: Int = (DeviceUtil.getScreenHeight() * 0.93).toInt()

    /**
     * Wraps ClickListenerLambda kind 0, which reports the shown device to callback; initViews
     * attaches it to actionsIcon.
     */
    private val clickHandler = HoldTouchListener(ClickListenerLambda(this, 0))

    /**
     * initViews attaches this one to the edit button (holdButton).
     */
    private val touchHandler = HoldTouchListener(MultiLambda(17, this, context))

    /**
     * The getter always returns null and the setter discards its value, so assigning this changes
     * nothing.
     */
    var adapterCallback: AdapterCallback?
        get() = null
        set(value) {}

    override val crashUniqueIdentifier: String get() = "bdidv"

    override val draggableParent: ConstraintLayout? get() = this

    override val optionalContext: Context? get() = context

    /**
     * Delegated to callback, so it is null until callback is set.
     */
    override val scope: CoroutineScope? get() = callback?.scope

    override fun onDeviceUpdated(info: DeviceInfo) {
        refreshDevice(info)
    }

    override fun onCloseClicked() {
        dismiss(false)
    }

    /**
     * The load is cancelled before the searcher is stopped and its listener cleared. Any popup
     * held in actionExecutor.popup is closed, and super runs last.
     */
    override fun onDismiss(reason: DismissReason) {
        loadJob?.cancel()
        DeviceSearcher.instance.stop(false)
        presenter.stop()
        presenter.stop()
        // Unhooks this view so the shared searcher no longer reports cycles to a dismissed sheet.
        DeviceSearcher.instance.listener = null
        (actionExecutor.popup as OverlayPopup?)?.dismiss()
        super.onDismiss(reason)
    }

    /**
     * Looks up each required child in a fixed order. missingId always holds the ID being checked,
     * so the first absent view's resource name ends up in the NullPointerException. sheetRound,
     * sheetContent and list_row_label are only checked for presence and are not passed to the
     * binding.
     */
    override fun createBinding(): ViewBinding {
        val view = View.inflate(context, R.layout.bottom_device_details_dialog, this)
        var missingId = R.id.closeDetailsButton
        val headerButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.closeDetailsButton)
        if (headerButton != null) {
            missingId = R.id.deviceDetailsTitle
            val headerText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.deviceDetailsTitle)
            if (headerText != null) {
                missingId = R.id.deviceActionsRv
                val actionsRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.deviceActionsRv)
                if (actionsRv != null) {
                    missingId = R.id.deviceActionsIcon
                    val actionsIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.deviceActionsIcon)
                    if (actionsIcon != null) {
                        missingId = R.id.deviceComponentsRv
                        val componentsRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.deviceComponentsRv)
                        if (componentsRv != null) {
                            missingId = R.id.deviceDetailText
                            val detailText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.deviceDetailText)
                            if (detailText != null) {
                                missingId = R.id.deviceSubDetailText
                                val subDetailText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.deviceSubDetailText)
                                if (subDetailText != null) {
                                    missingId = R.id.dragHandle
                                    val dragHandle = ViewBindings.findChildViewById<DragHandleView>(view, R.id.dragHandle)
                                    if (dragHandle != null) {
                                        missingId = R.id.sheetRound
                                        if (ViewBindings.findChildViewById<RoundView>(view, R.id.sheetRound) != null) {
                                            missingId = R.id.editDeviceButton
                                            val holdButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.editDeviceButton)
                                            if (holdButton != null) {
                                                missingId = R.id.sheetContent
                                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.sheetContent) != null) {
                                                    missingId = R.id.list_row_label
                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_row_label) != null) {
                                                        // The inflated root is cast to ConstraintLayout
                                                        // because that is the binding's root type.
                                                        return BottomDeviceDetailsDialogBinding(
                                                            view as ConstraintLayout, headerButton, headerText, actionsRv,
                                                            actionsIcon, componentsRv, detailText, subDetailText, dragHandle, holdButton
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Only prints the cycle number to standard output.
     */
    override fun onLoopEnded(loop: Int) {
        println("Loop ended: $loop")
    }

    /**
     * Reached through prepareLayout. It must run before animateIn, which casts binding and uses
     * its views.
     */
    override fun initViews() {
        tag = "BottomDeviceDetailsDialogView"
        (binding as BottomDeviceDetailsDialogBinding).dragHandle.callback = this
        (binding as BottomDeviceDetailsDialogBinding).holdButton.setOnTouchListener(touchHandler)
        (binding as BottomDeviceDetailsDialogBinding).actionsIcon.setOnTouchListener(clickHandler)
        (binding as BottomDeviceDetailsDialogBinding).headerButton.setOnClickListener(ClickDispatcher(this, 1))
        val dragHandle = (binding as BottomDeviceDetailsDialogBinding).dragHandle
        // Pairs percentage ranges with target heights: 0..55 with 0 and 55..100 with
        // NORMAL_HEIGHT.
        dragHandle.dragEndPercentageBank = mapOf(0..55 to 0, 55..100 to NORMAL_HEIGHT)

        val componentsRv = (binding as BottomDeviceDetailsDialogBinding).deviceComponentsRv
        componentsRv.layoutManager = LinearLayoutManager(context)
        val itemAdapter = ItemAdapter(this)
        componentsRv.adapter = itemAdapter
        componentsRv.setHasFixedSize(false)
        // The list does not scroll by itself. setHasFixedSize(false) lets changes to its contents
        // resize it.
        componentsRv.disableScrolling()
        // The setter is private, so only this method assigns the adapter.
        componentsAdapter = itemAdapter
    }

    /**
     * Refreshes through refreshDevice first. Then, if the shown device is the same saved device
     * (by id) and its ip differs from the new info, the shown device is replaced with savedDevice.
     */
    override fun onSavedDeviceUpdated(info: DeviceInfo, savedDevice: SavedContactableDevice, connectable: Boolean) {
        refreshDevice(info)
        val current = device
        if (current is SavedContactableDevice && savedDevice.id == current.id) {
            if (device?.ip != info.ip) {
                // The replacement runs on the main dispatcher, keeping writes to device off the IO
                // threads.
                callback?.scope?.launch(Dispatchers.Main) {
                    device = savedDevice
                }
            }
        }
    }

    override fun onShown() {}

    override fun prepareLayout() = initViews()

    /**
     * Constraints need a parent, so they are applied once the view is attached.
     */
    override fun onAttachedToWindow() { super.onAttachedToWindow(); applyConstraints() }

    override fun onDismissed() = onDismiss(DismissReason.CLOSED)

    override fun prepareForAnimation() {
        ViewUtils.prepareSlideIn(this)
    }

    /**
     * The load runs on IO while the slide-in starts at once, without waiting for it. onComplete
     * must be a DialogRunnable or the cast below throws ClassCastException.
     */
    override fun animateIn(onComplete: Runnable) {
        loadJob = callback?.scope?.launch(Dispatchers.IO) {
            // The listener is registered before any search starts or is re-limited below.
            DeviceSearcher.instance.listener = this@BottomDeviceDetailsDialogView
            presenter.start()
            // Launched on callback's scope, not on the loading coroutine, so cancelling loadJob in
            // onDismiss does not cancel this collector.
            callback?.scope?.launch(Dispatchers.IO) {
                presenter.collectUpdates()
            }
            device?.let {
                presenter.loadDevice(context, it)
            }
            presenter.loadItems(pendingItems)
            pendingItems = null
            // The adapter callback is always null, so no actions are added here.
            val actions: List<Any>? = adapterCallback?.let { null }
            if (actions != null) {
                withContext(Dispatchers.Main) {
                    // The actions list and its adapter are set up on first use only and reused
                    // afterwards.
                    var adapter = actionsAdapter
                    if (adapter == null) {
                        val actionsRv = (binding as BottomDeviceDetailsDialogBinding).deviceActionsRv
                        actionsRv.layoutManager = LinearLayoutManager(context)
                        adapter = ActionsAdapter(this@BottomDeviceDetailsDialogView)
                        actionsRv.adapter = adapter
                        actionsRv.setHasFixedSize(true)
                        actionsAdapter = adapter
                        actionsRv.disableScrolling()
                    }
                    val items = adapter.items
                    val start = items.size
                    items.addAll(actions)
                    adapter.notifyItemRangeInserted(start, items.size - 1)
                    (binding as BottomDeviceDetailsDialogBinding).deviceActionsRv.visibility = View.VISIBLE
                }
            }
            // A running search is reset to cycle 0 and given searchCycles as its limit. With
            // searchCycles = 2 the check 0 >= 2 fails and the search continues; only a limit of 0
            // or less stops it here.
            if (DeviceSearcher.instance.isRunning) {
                DeviceSearcher.instance.cycle = 0
                val searcher = DeviceSearcher.instance
                searcher.maxCycles = searchCycles
                if (searcher.isRunning && searcher.cycle >= searcher.maxCycles) {
                    searcher.stop(true)
                }
            } else {
                // With no search running, a new one starts with searchCycles as its cycle count.
                DeviceSearcher.instance.start(context, searchCycles, true, true)
            }
        }
        val duration = dismissDuration
        val endAction = onComplete as DialogRunnable
        // Slides the sheet in by NORMAL_HEIGHT over dismissDuration (300 ms by default), then runs
        // endAction.
        ViewUtils.slideIn(NORMAL_HEIGHT, duration, this, endAction)
    }

    override fun applyConstraints() {
        // Leaves the view unconstrained when the parent is not a ConstraintLayout, for example
        // before attachment.
        val layout = parent as? ConstraintLayout ?: return
        ViewUtils.constrain(this, ConstraintSet.BOTTOM, layout, ConstraintSet.BOTTOM, 0)
        ViewUtils.constrainStart(this)
        ViewUtils.constrainEnd(this)
    }

    /**
     * Updates for any other IP are ignored. A matching one is applied to presenter on an IO
     * coroutine.
     */
    fun refreshDevice(info: DeviceInfo) {
        if (device?.ip == info.ip) {
            callback?.scope?.launch(Dispatchers.IO) {
                presenter.updateDevice(info)
            }
        }
    }
}
