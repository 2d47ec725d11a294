/*
 * Runs one of seventeen small callbacks chosen by the `kind` number passed to the constructor,
 * each working on the `receiver` and `captured` objects stored at construction and on the single
 * argument it is invoked with. The callbacks span coroutine launches, source loading, top-strip
 * and bank-item views, a music track list, a player bar, a device-options dialog, and several
 * lookups that return a value found by name or index. Each branch casts `receiver`, `captured` and
 * the argument to the types it expects, so a caller must pair each kind with matching objects or
 * the casts throw. Branches that produce nothing fall through to return `Unit`.
 */
package app.brarolor

import runnables.ControlsOrBannerRunnable
import P9.x_2

import R8.G_2

import Z8.P

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import animations.fadeIn

import app.remote.ui2.BankItemView

import c9.N_2

import clicks.ClickLambda

import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.bravovik.SkyDERemote.addtomodulesssss.views.RoundImageView
import com.bravovik.SkyDERemote.topstrip.top.TopStripView

import controllers.TouchPadController

import databinding.FragmentSmartBinding
import databinding.ViewPlayerBinding

import app.devicedetails.BottomDeviceDetailsDialogView
import app.devicedetails.ShowDeviceOptionsLambda

import dialogs.ControllerCallback
import dialogs.ItemsDialog

import services.DiscoveredService

import errors.SourceError

import f2.f0_2

import f9.u_2

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import loading.LoadSourcesRunnable
import loading.SourceLoader

import music.PlayerHost
import music.TracksPresenter

import player.PlayerFragment
import player.SeekListener

import playerview.TrackPlayerView

import scanner.ServiceFoundLambda
import scanner.ServiceScanner

import com.bravovik.SkyDERemote.App

import app.ui.ViewActionRunnable

import stripitems.EmptyStripItem
import stripitems.StripItem

import tasks.PendingTask

import app.touch.PressTouchListener

import touchpad.ApplyItemsLambda
import touchpad.DeliverItemsLambda
import app.tasks2.FragmentSmart

import tracks.Track

import utils.connectConstraint
import utils.constrainToParentEnd
import utils.constrainToParentStart
import text.KeyNames

/**
 * Single-argument function that runs one of several small callbacks, chosen by [kind],
 * over the objects it was created with.
 */
class MultiLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Picks the branch by `kind`; kinds 7, 10, 11, 12, 15 and 16 return a looked-up value, which
     * may be null, while every other kind runs its side effects and ends at the final `return
     * Unit`.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 ignores the argument and schedules the captured `PendingTask` as a coroutine
            // body on the IO dispatcher of the receiver scope, so it runs off the caller's thread.
            0 -> {
                (receiver as CoroutineScope).launch(Dispatchers.IO, block = captured as PendingTask)
            }

            1 -> {
                val loader = receiver as SourceLoader
                // Kind 1 expects a Boolean: true starts a new thread running `LoadSourcesRunnable`
                // with mode 0, and false reports a `SourceError` to the captured callback instead
                // of loading.
                if (p1 as Boolean) {
                    Thread(LoadSourcesRunnable(loader, 0)).start()
                } else {
                    (captured as LoadCallback).onLoadFailed(loader, SourceError("Error: Missing sources (12)"))
                }
            }

            // Kind 2 builds the bank view only when both the strip container and the top strip's
            // context are available; if either is null, nothing happens and the item map is
            // dropped.
            2 -> {
                val bankItems = p1 as HashMap<*, *>
                val binding = (receiver as FragmentSmart).binding
                val container: View? = binding?.stripContainer
                if (container != null) {
                    val topStrip: View? = binding?.topStripView
                    val context = topStrip?.context
                    if (context != null) {
                        val bankView = BankItemView(context)
                        val controller = captured as TouchPadController
                        // The controller keeps a reference to the new view and serves as its
                        // callback, collection delegate and, through `ControllerCallback` with
                        // code 2, its close action.
                        controller.bankItemsView = bankView
                        bankView.setCallback(controller)
                        bankView.setCollectionDelegate(controller)
                        // The stored map read under this key is handed, together with the incoming
                        // bank items, to the posted runnable that fills and reveals the view.
                        val savedItems = App.prefs().getMap("touch_pad_top_strip_items")
                        bankView.closeAction = ControllerCallback(controller, 2)
                        bankView.setVisibility(View.INVISIBLE)
                        container.setVisibility(View.VISIBLE)
                        container.bringToFront()
                        // The bank view is created INVISIBLE while the container is made
                        // VISIBLE and raised, and the reveal is posted to run on a later
                        // main-thread pass rather than inline.
                        container.post(ViewActionRunnable(bankView, container, bankItems, savedItems, 1))
                    }
                }
            }

            3 -> {
                // Kind 3 fills exactly `count` slots in order, using the captured item for each
                // index present and an `EmptyStripItem` for each gap; for example, count 4 with
                // items at keys 0 and 2 appends item0, empty, item2, empty.
                val count = (p1 as Number).toInt()
                val view = receiver as TopStripView
                view.setMaxStripItems(count)
                TopStripView.setupSlots(view, count)
                val items = captured as HashMap<Int, StripItem>
                for (i in 0 until count) {
                    if (items.containsKey(i)) {
                        val item = items[i]!!
                        val adapter = view.listAdapter
                        adapter.items.add(item)
                        // Each row is announced as it is appended, so the insert position is
                        // always the adapter's current last index.
                        adapter.notifyItemInserted(adapter.items.size - 1)
                    } else {
                        val adapter = view.listAdapter
                        adapter.items.add(EmptyStripItem())
                        adapter.notifyItemInserted(adapter.items.size - 1)
                    }
                }

                val stripBinding = view.binding
                // The list is set fully transparent before `fadeIn`, so the filled slots appear
                // with a fade rather than all at once.
                stripBinding.itemsRV.setAlpha(0.0F)
                stripBinding.itemsRV.fadeIn()
            }

            // Kind 4 ignores its argument and calls the receiver function with the captured
            // dialog.
            4 -> {
                (receiver as (Any?) -> Any?).invoke(captured as ItemsDialog)
            }

            5 -> {
                // Kind 5 hands the item map to the captured function inside a coroutine on the
                // main dispatcher of the fragment's lifecycle scope, so delivery stops if that
                // lifecycle ends.
                val items = p1 as HashMap<*, *>
                (receiver as FragmentSmart).lifecycleScope.launch(
                    Dispatchers.Main,
                    block = DeliverItemsLambda(captured as (Any?) -> Any?, items, null)
                )
            }

            6 -> {
                val items = p1 as HashMap<*, *>
                val fragment = receiver as FragmentSmart
                // Kind 6 applies the items to the captured binding in a main-thread coroutine tied
                // to the fragment's lifecycle.
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = ApplyItemsLambda(fragment, captured as FragmentSmartBinding, items, null)
                )
                // The flag is set right after the coroutine is scheduled, without waiting for the
                // launched block to finish.
                fragment.itemsLoaded = true
            }

            7 -> {
                val name = p1 as y9.f
                val holder = receiver as B.e
                // Kind 7 looks the name up in the holder's `b_2` map; a missing entry yields null,
                // and a found entry is combined with the owner and the holder's `d_2` into the
                // returned value.
                val entry = (holder.b_2 as LinkedHashMap<*, *>)[name] as t9.t_2?
                return if (entry != null) {
                    val owner = captured as N9.j_2
                    c9.t_2.K(
                        (owner.E.a as L9.i_2).a,
                        owner,
                        name,
                        holder.d_2 as O9.i_2,
                        N9.a_2((owner.E.a as L9.i_2).a, I7.f(2, owner, entry)),
                        P.a
                    )
                } else {
                    null
                }
            }

            // Kind 8 removes the captured runnable from the callbacks held in the receiver's `a`
            // field, which cancels it only if it is still pending there.
            8 -> {
                (receiver as ea.d).a.removeCallbacks(captured as Runnable)
            }

            9 -> {
                val service = p1 as DiscoveredService
                val scope = receiver as CoroutineScope
                // Kind 9 launches the `ServiceFoundLambda` only while the receiver scope is
                // active, so a service reported after the scope is cancelled is ignored.
                if (scope.isActive) {
                    scope.launch(block = ServiceFoundLambda(captured as ServiceScanner, service, null))
                }
            }

            10 -> {
                val accessorName = p1 as y9.f
                val property = receiver as N_2
                // Kind 10 returns a one-element list holding the receiver when its name matches
                // the argument; otherwise it returns the results of `w` followed by those of `v`
                // for that name on the captured scope.
                return if (property.name == accessorName) {
                    listOf(property)
                } else {
                    val scope = captured as m9.n_2
                    val members = m9.n_2.v(scope, accessorName)
                    m9.n_2.w(scope, accessorName) + members
                }
            }

            11 -> {
                val name = p1 as y9.f
                val scope = receiver as m9.n_2
                // Kind 11 tries three sources in order: the set from `r`, then the set from `s`,
                // then the map from `t`; the first source that holds the name decides the branch,
                // and null is returned when none yields a result.
                val isInnerClass = (scope.r.invoke() as Set<*>).contains(name)
                val context = captured as D3.p_2
                val owner = scope.n
                if (isInnerClass) {
                    val finder = (context.b_2 as l9.a_2).b
                    val outerClassId = F9.f.f(owner)!!
                    val classId = outerClassId.d(name)
                    val packageFqName = classId.g()
                    val relativeName = classId.h().b().replace('.', '$')
                    // The nested part of the name has its dots turned into dollar signs, and the
                    // package is prepended with a dot unless `packageFqName.d()` is true; for
                    // example, package `p.q` with relative name `Outer.Inner` gives
                    // `p.q.Outer$Inner`.
                    val fqName = if (!packageFqName.d()) packageFqName.b() + "." + relativeName else relativeName
                    // If the class loader finds nothing, `javaClass` stays null and the branch
                    // falls through to return null.
                    val loaded = a.a_2.l(finder.b_2 as ClassLoader, fqName)
                    val javaClass = if (loaded != null) f9.o_2(loaded) else null
                    if (javaClass != null) {
                        return m9.i_2(context, owner, javaClass, null)
                    }
                } else if ((scope.s.invoke() as Set<*>).contains(name)) {
                    val generated = buildList<Z8.e> {
                        ((context.b_2 as l9.a_2).x as G9.a_2).c(context, owner, name, this)
                    }
                    // An empty list falls through to null, exactly one entry is returned, and more
                    // than one is an error because the name would be ambiguous.
                    when (generated.size) {
                        0 -> {}
                        1 -> return generated.single()
                        else -> throw IllegalStateException("Multiple classes with same name are generated: $generated")
                    }
                } else {
                    // The last source is a map keyed by name; a hit is turned into a value built
                    // from the scope's storage, the field's annotations and its source element.
                    val field = (scope.t.invoke() as Map<*, *>)[name] as u_2?
                    if (field != null) {
                        val storage = (context.b_2 as l9.a_2).a
                        val values = O9.i_2(storage as O9.l_2, m9.m_2(scope, 2))
                        val components = context.b_2 as l9.a_2
                        val annotations = G_2.v(context, field)
                        val source = components.j.c(field)
                        return c9.t_2.K(components.a, scope.n, name, values, annotations, source)
                    }
                }
                return null
            }

            12 -> {
                val request = p1 as m9.q_2
                val packageScope = receiver as m9.u_2
                val requestClassId = y9.b(packageScope.o.f_2, request.a)
                val context = captured as D3.p_2
                val ownerContext = packageScope.b_2
                // Kind 12 first gets `kotlinClassResult`: when the request already carries
                // `javaClass`, it loads that class by name and wraps it; otherwise it asks
                // `classFinder.h` with the request's class id.
                var javaClass = request.b
                val kotlinClassResult: f0_2?
                if (javaClass != null) {
                    val classFinder = (context.b_2 as l9.a_2).c
                    // Reads the owner's deserialization configuration before the lookup.
                    (ownerContext.b_2 as l9.a_2).d_2.c().c
                    val loaded = a.a_2.l(classFinder.b_2 as ClassLoader, javaClass.c().b())
                    if (loaded != null) {
                        val binaryClass = com.bumptech.glide.c_2.o(loaded)
                        kotlinClassResult = if (binaryClass != null) f0_2(binaryClass, 23) else null
                    } else {
                        kotlinClassResult = null
                    }
                } else {
                    val classFinder = (context.b_2 as l9.a_2).c
                    // Reads the owner's deserialization configuration before the lookup.
                    (ownerContext.b_2 as l9.a_2).d_2.c().c
                    kotlinClassResult = classFinder.h(requestClassId, x9.f.g)
                }

                val kotlinClass = kotlinClassResult?.b_2 as e9.b?
                val classId = if (kotlinClass != null) f9.d.a(kotlinClass.a) else null
                // The lookup below runs only when no class id could be read, or when
                // `classId.b.e().d()` is true and `classId.c` is false; any other class id goes
                // straight to returning null.
                if (classId == null || (classId.b.e().d() && !classId.c)) {
                    // `m9.s_2.c` is kept when no `kotlinClass` was found; a found class of kind
                    // CLASS becomes `m9.r_2` only if its data resolves to a descriptor, and any
                    // other kind becomes `m9.t_2.c`.
                    var lookupResult: W2.p_2 = m9.s_2.c
                    if (kotlinClass != null) {
                        if ((kotlinClass.b.d as s9.a_2) == s9.a_2.CLASS) {
                            val resolver = (ownerContext.b_2 as l9.a_2).d_2
                            val classData = resolver.f(kotlinClass)
                            val descriptor: Z8.e? = if (classData == null) {
                                null
                            } else {
                                resolver.c().s.a(f9.d.a(kotlinClass.a), classData)
                            }
                            if (descriptor != null) {
                                lookupResult = m9.r_2(descriptor)
                            }
                        } else {
                            lookupResult = m9.t_2.c
                        }
                    }

                    // `m9.r_2` returns its descriptor, `m9.t_2` leads to null, and `m9.s_2` falls
                    // back to loading the class by name when the request gave none.
                    when (lookupResult) {
                        is m9.r_2 -> return lookupResult.c
                        is m9.t_2 -> {}
                        is m9.s_2 -> {
                            if (javaClass == null) {
                                val finder = (context.b_2 as l9.a_2).b
                                val packageFqName = requestClassId.g()
                                val relativeName = requestClassId.h().b().replace('.', '$')
                                val fqName = if (!packageFqName.d()) packageFqName.b() + "." + relativeName else relativeName
                                val loaded = a.a_2.l(finder.b_2 as ClassLoader, fqName)
                                javaClass = if (loaded != null) f9.o_2(loaded) else null
                            }
                            if (javaClass != null) {
                                val classFqName = javaClass.c()
                                if (classFqName != null && !classFqName.d()) {
                                    val packageFragment = packageScope.o
                                    // The loaded class is returned only if it has a name,
                                    // `classFqName.d()` is false, and `classFqName.e()` equals
                                    // this package fragment's `f_2`; every other case ends in
                                    // null.
                                    if (classFqName.e() == packageFragment.f_2) {
                                        return m9.i_2(context, packageFragment, javaClass, null)
                                    }
                                }
                            }
                        }
                    }
                }
                return null
            }

            13 -> {
                val result = p1 as Result<*>
                // Kind 13 receives the outcome of fetching storage references; success turns each
                // reference path into a `Track`, while failure shows an error on the captured
                // dialog.
                val error = result.exceptionOrNull()
                val dialog = captured as ItemsDialog
                if (error == null) {
                    val references = result.getOrNull() as List<com.google.firebase.storage.g_2>
                    val newTracks = ArrayList<Track>()
                    for (reference in references) {
                        val path: String = reference.a.path
                        val file = File(path)
                        val baseName = file.nameWithoutExtension
                        // For a path ending in `my_song.mp3`, the base name is `my_song`, the
                        // extension is `mp3` and the file name is `my_song.mp3`; a name without a
                        // dot gets an empty extension.
                        val extension = file.name.substringAfterLast('.', "")
                        val displayName = KeyNames.toDisplayName(baseName.replace("_", " "))
                        val fileName = file.name
                        val track = Track()
                        track.displayName = displayName
                        track.fileName = fileName
                        track.extension = extension
                        newTracks.add(track)
                    }

                    val presenter = (receiver as MusicController).tracksPresenter as TracksPresenter
                    val adapter = presenter.adapter
                    val merged = newTracks + adapter.tracks
                    val oldSize = adapter.tracks.size
                    // New tracks are placed first and `distinctBy` keeps the first track for each
                    // display name, so a fetched track replaces an existing one with the same
                    // name; for example, existing A, B, C plus fetched B, D gives B, D, A, C.
                    adapter.tracks = merged.distinctBy { it.displayName }.toMutableList() as ArrayList<Track>
                    // The rows already shown now hold the list's first tracks; the rest are new rows.
                    adapter.notifyItemRangeChanged(0, oldSize)
                    // With the example above, the old size is 3 and the new size is 4, so one row
                    // is inserted at position 3.
                    adapter.notifyItemRangeInserted(oldSize, adapter.tracks.size - oldSize)
                    val itemsRv = dialog.binding.itemsRv
                    itemsRv.fadeIn()
                    val message = dialog.context.getString(R.string.music_tracks_loaded)
                    dialog.showMessage(false, message, R.dimen.items_message_icon_size, R.color.items_message_color)
                } else {
                    // A non-Exception throwable is replaced by a generic exception carrying the
                    // localized failure message.
                    val exception = error as? Exception ?: Exception(dialog.context.getString(R.string.music_tracks_failed))
                    dialog.showError(exception)
                }
            }

            14 -> {
                val totalSeconds = (p1 as Number).toInt()
                val controller = receiver as MusicController
                val track = captured as Track
                val playerView: TrackPlayerView
                // Kind 14 reuses an existing player view when the controller finds one; otherwise
                // it inflates a new one into the host fragment's player container.
                if (controller.findPlayerView() == null) {
                    val host = controller.host as PlayerHost?
                    val container = if (host != null) (host as PlayerFragment).binding?.playerContainer else null
                    // Without a host or container no player can be shown, so only the controls are
                    // refreshed and the branch returns early.
                    if (container == null) {
                        controller.updateControls()
                        return Unit
                    }

                    playerView = TrackPlayerView(container.context)
                    val root = View.inflate(playerView.context, R.layout.view_player, playerView)
                    // Id of the first child view that could not be found.
                    var missingId = R.id.elapsedTimeTV
                    // The child views are looked up in a fixed order, and `missingId` is advanced
                    // before each lookup, so on failure it names the first view that was absent.
                    var playerBinding: ViewPlayerBinding? = null
                    val firstLabel = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.elapsedTimeTV)
                    if (firstLabel != null) {
                        missingId = R.id.playerActionBtn
                        val actionButton = ViewBindings.findChildViewById<RoundImageView>(root, R.id.playerActionBtn)
                        if (actionButton != null) {
                            missingId = R.id.totalTimeTV
                            val secondLabel = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.totalTimeTV)
                            if (secondLabel != null) {
                                missingId = R.id.playerSeekBar
                                val seekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(root, R.id.playerSeekBar)
                                if (seekBar != null) {
                                    missingId = R.id.trackTitleTV
                                    val titleLabel = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.trackTitleTV)
                                    if (titleLabel != null) {
                                        playerBinding = ViewPlayerBinding(
                                            root as ConstraintLayout,
                                            firstLabel,
                                            actionButton,
                                            secondLabel,
                                            seekBar,
                                            titleLabel
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // A missing child view stops the setup with an exception naming that view's
                    // resource, instead of leaving the player half built.
                    if (playerBinding == null) {
                        throw NullPointerException(
                            "Missing required view with ID: " + root.resources.getResourceName(missingId)
                        )
                    }

                    playerView.binding = playerBinding
                    val clickAction = ClickLambda(playerView, 23)
                    val pressListener = PressTouchListener(clickAction)
                    // The player view is tagged with this fixed value.
                    playerView.setTag(99123)
                    // The height is a fixed 250 pixels.
                    playerView.setLayoutParams(ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 250))
                    // The seek bar and action button get their listeners, and the controller is
                    // set as the view's callback, before the view is added to the container.
                    playerView.binding.seekBar.setOnSeekBarChangeListener(SeekListener(playerView, 1))
                    playerView.binding.actionButton.setOnTouchListener(pressListener)
                    playerView.setCallback(controller)
                    playerView.setAlpha(0.0F)
                    container.addView(playerView)
                    val margin = playerView.resources.getDimensionPixelSize(R.dimen.player_bar_margin_bottom)
                    // The view is pinned to the parent's bottom with the
                    // `player_bar_margin_bottom` spacing and stretched between its start and end
                    // edges; this must follow `addView` because the parent is read from the view.
                    connectConstraint(playerView, ConstraintSet.BOTTOM, playerView.parent as View, ConstraintSet.BOTTOM, margin)
                    constrainToParentStart(playerView)
                    constrainToParentEnd(playerView)
                    playerView.fadeIn()
                    // The new view starts transparent and fades in, and the
                    // `ControlsOrBannerRunnable` is posted so it runs after the view has been
                    // attached and laid out.
                    playerView.post(ControlsOrBannerRunnable(29, controller, playerView))
                } else {
                    playerView = controller.findPlayerView()!!
                }

                // A reused view may have been faded out or set GONE. Either case fades it back
                // in, and a view that is already showing is left alone.
                if (playerView.getAlpha() == 0.0F || playerView.getVisibility() == View.GONE) {
                    playerView.fadeIn()
                }
                // The total time is set before `start`, and the title and zeroed seek bar are
                // updated afterwards, for both a new and a reused view.
                playerView.setTotalSeconds(totalSeconds)
                playerView.start()
                playerView.binding.titleText.setText(track.displayName)
                playerView.binding.seekBar.setProgress(0)
                controller.updateControls()
            }

            15 -> {
                // Kind 15 first looks the index up in the receiver table's `a` map, when both
                // exist, and returns that entry if present.
                val index = (p1 as Number).toInt()
                val table = receiver as q9.p_2?
                if (table != null) {
                    val byIndex = table.a
                    if (byIndex != null) {
                        val found = byIndex[index] as q9.d?
                        if (found != null) {
                            return found
                        }
                    }
                }
                // Next it falls back to the captured array, but only for an index from 0 to
                // `lastIndex`; for example, index 5 with a 3-entry array, or any negative index,
                // returns `q9.d.e`.
                if (index >= 0) {
                    val values = captured as Array<q9.d>
                    if (index <= values.lastIndex) {
                        return values[index]
                    }
                }
                return q9.d.e
            }

            16 -> {
                // Kind 16 answers true or false for the annotated element: it returns true for an
                // `m9.f` whose `g` is set, or for one checked while the resolver is in
                // `TYPE_PARAMETER_BOUNDS`.
                val type = (captured as q9.a_2).a
                val resolver = receiver as d1.J_2
                val annotated = p1 as a9.b
                val context = resolver.d_2 as D3.p_2
                if (annotated is m9.f) {
                    if (annotated.g) {
                        return true
                    }
                    if ((resolver.e_2 as i9.a_2) == i9.a_2.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                // Otherwise the answer is true only when `type` is present, its classifier passes
                // `W8.h.r`, and the element's targets from `W8.m_2.t` include the name `TYPE`;
                // every other case returns false.
                if (type != null) {
                    val classifier = (type as x_2).U().f()
                    if (classifier != null && W8.h.r(classifier) != null) {
                        val targets = i9.c_2.c(annotated, W8.m_2.t)
                        if (targets != null) {
                            val targetNames = i9.c_2.a(targets, false)
                            if (targetNames.any { it == "TYPE" }) {
                                return true
                            }
                        }
                    }
                }
                return false
            }

            else -> {
                // Any kind above 16 opens the device options: it needs a saved contactable device,
                // a `ConstraintLayout` parent and a scope, and it does nothing if any one is
                // missing.
                val rowView = receiver as BottomDeviceDetailsDialogView
                val savedDevice = rowView.device as? SavedContactableDevice
                if (savedDevice != null) {
                    val layout = rowView.parent as? ConstraintLayout
                    if (layout != null) {
                        val scope = rowView.scope
                        if (scope != null) {
                            scope.launch(
                                Dispatchers.Main,
                                block = ShowDeviceOptionsLambda(layout, savedDevice, rowView, captured as Context)
                            )
                        }
                    }
                }
            }
        }

        // Branches that do not return their own value end here with `Unit`.
        return Unit
    }
}
