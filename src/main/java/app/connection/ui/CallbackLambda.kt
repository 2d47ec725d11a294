/*
 * One callback class shared by many call sites: each site builds it with a target and an id, and
 * invoke dispatches on that id. The branches cover connection status taps, the external-volume
 * scan list, popup buttons, fragment and activity screen changes, key presses, a session listener,
 * and work on the letter-named types. Each branch casts target, and usually arg, to the one type
 * it expects. Branches that compute something return it, the others return Unit, and every id
 * outside 0..28 falls through to the session-listener branch.
 */
package app.connection.ui

import android.content.Intent
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.anim.fadeOut
import app.config.smart.SmartRemoteConfig
import app.databinding.PopupAlertBinding
import app.dialogs.DialogActions
import app.popup.AnimatedPopupView
import com.bravovik.SkyDERemote.R
import dialog.DialogViewBase
import app.popup.alert.AlertPopupView
import app.popup.cancel.CancelPopupView
import app.popup.choice.ChoicePopupView
import app.popup.confirm.ClosablePopupView
import app.popup.confirm.DonePopupView
import app.popup.tracking.PopupTracker
import app.presentation.InstructionalPresentationView
import app.main.BaseRemoteActivity
import app.platform.PlatformType
import app.connection.state.ConnectedToPlatform
import app.connection.state.Disconnected
import features.FeatureType
import app.remote.keypad.KeypadController
import app.remote.keys.RemoteKey
import app.viewmodel.RemoteViewModel
import app.session.SessionListener
import app.session.impl.RemoteSessionImpl
import androidx.fragment.app.Fragment
import app.smart.SmartStatusCallback
import app.smart.presentation.PresentationStarter
import app.tasks2.FragmentSmart
import app.util.findRemoteHost
import app.support.postLiveDataValue
import app.brarolor.ConnectingState
import app.brarolor.DeviceConnectionController
import app.brarolor.ExternalVolumeListener
import app.brarolor.IdleState
import app.brarolor.ResolveState
import app.brarolor.DiscoverState
import devices.DeviceEntry
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.form.FormActivity
import com.bravovik.SkyDERemote.manualconnection.ManualConnectionActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * One-argument callback shared by several call sites: [id] selects the behaviour
 * and [target] is the object the callback was created for.
 */
class CallbackLambda(val target: Any?, val id: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Ids 9, 10, 16, 17, 18, 20, 21 and 26 return what they compute, which may be null for 16 and
     * 17. All other ids return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // The id fixed at construction picks the branch, and target must be the type that branch
        // casts to, or a ClassCastException is thrown.
        return when (id) {
            0 -> {
                // A tap on the status view acts according to the view's current state.
                val statusView = target as ConnectionStatusView
                // This goes by enum ordinal, so reordering the state constants changes the action:
                // 0 only logs, 1 reconnects, 2 opens the device scan.
                when (statusView.state.ordinal) {
                    // An ordinal above 2 matches no branch, so nothing happens then either.
                    0 -> println("Doing nothing...")
                    // With no callback set, a tap in this state does nothing.
                    1 -> statusView.callback?.let {
                        // The callback's owner must be a SmartOnlineContainerActivity, whose
                        // connector receives the activity and true.
                        val activity = (it as SmartStatusCallback).owner as SmartOnlineContainerActivity
                        activity.connector.connect(activity, true)
                    }
                    2 -> statusView.callback?.let {
                        ((it as SmartStatusCallback).owner as SmartOnlineContainerActivity).showDeviceScan()
                    }
                }
                Unit
            }
            1 -> {
                // arg is a device a scan reported. A null device, or a listener without a
                // presenter, leaves the list untouched.
                val device = arg as DeviceEntry?
                if (device != null) {
                    val controller = (target as ExternalVolumeListener).presenter
                    if (controller != null) {
                        val adapter = controller.view.devicesAdapter
                        // items is changed in place, and the adapter is told of exactly one
                        // insert, so the other rows are not rebound.
                        val items = adapter.items
                        // Only a device that is not listed yet gets appended
                        val index = if (items.none { it.name == device.name && it.ip == device.ip }) {
                            // A match needs both name and ip to be equal, so a known name at a new
                            // ip is added as a new row.
                            items.add(device)
                            adapter.notifyItemInserted(items.size - 1)
                            // This is the position of the newly appended device: with three
                            // devices listed it is 3. A device already listed gives null.
                            items.size - 1
                        } else {
                            null
                        }
                        // An automatic reconnect is only considered for a device that was just
                        // appended, never for a repeat sighting.
                        if (index != null && controller.autoConnect) {
                            // The saved pair is read from preferences for each newly listed
                            // device, so a pair saved in the meantime is taken into account.
                            val savedName = App.prefs().getString("last_external_volume_device_name", null)
                            val savedAddress = App.prefs().getString("last_external_volume_device_address", null)
                            // Both saved values must be present. If either is missing, there is no
                            // last device and nothing reconnects.
                            val lastDevice = if (savedName != null && savedAddress != null) {
                                ContactableDevice(savedName, savedAddress)
                            } else {
                                null
                            }
                            // Name and ip must both match the saved pair, and the controller must
                            // still be searching. Otherwise the state is left unchanged.
                            if (lastDevice != null && lastDevice.ip == device.ip && lastDevice.name == device.name &&
                                controller.state is DiscoverState
                            ) {
                                // Passes the row index, which suits Resolver.resolve: it casts its
                                // target to Int and selects that row.
                                controller.updateState(ResolveState(index))
                            }
                        }
                    }
                }
                Unit
            }
            2 -> {
                // Has the same outcome as ConnectResultCallback with kind 1: connect to a found
                // device, otherwise go idle.
                val device = arg as DeviceEntry?
                val controller = target as DeviceConnectionController
                if (device != null) {
                    controller.updateState(ConnectingState(device))
                } else {
                    // A null device means the search ended without a match.
                    controller.updateState(IdleState)
                }
                Unit
            }
            // Cases 3 and 4 hide two different popup types in the same way, each passing true to
            // hide.
            3 -> {
                (target as AnimatedPopupView<*>).hide(true)
                Unit
            }
            4 -> {
                (target as DialogViewBase).hide(true)
                Unit
            }
            // arg must not be null: !! throws NullPointerException before add is ever reached.
            5 -> {
                (target as Y9.g_2).add(arg!!)
                Unit
            }
            6 -> {
                val popup = target as DonePopupView
                // A popup without a done callback still closes.
                popup.userOnDoneClick?.invoke(popup)
                // Here the user callback runs before close(). Cases 11 and 12 close first and call
                // back afterwards.
                popup.close()
                Unit
            }
            7 -> {
                val popup = target as ClosablePopupView
                popup.hide(true)
                // The tracker is told only after the popup has been hidden.
                PopupTracker.onClosed(popup)
                Unit
            }
            // The popup is hidden first, with no hide argument, and then tracked; the user
            // callback is not touched here.
            8 -> {
                val popup = target as ChoicePopupView
                // Like cases 11 and 12, this hides before calling back, but uses hide() rather
                // than close().
                popup.hide()
                popup.callback?.invoke(popup)
                Unit
            }
            // arg and target are cast to their letter-named types, and the value of q is returned
            // as it is.
            9 -> (arg as Z8.z_2).e().q(target as W8.j_2)
            // Only casts target and returns it; a target of another type throws
            // ClassCastException.
            10 -> target as P9.x_2
            11 -> {
                val popup = target as CancelPopupView
                popup.close()
                // The callback runs after closing has begun, so it sees a popup that is already on
                // its way out.
                popup.userOnCancelBtnClick?.invoke(popup)
                Unit
            }
            12 -> {
                val popup = target as AlertPopupView
                popup.close()
                popup.userOnBtnClick?.invoke(popup)
                Unit
            }
            13 -> {
                val fragment = target as FragmentSmart
                // Each step below needs the fragment to be attached (context) and its view to
                // exist (binding). If either is missing, nothing is shown.
                val context = fragment.context
                if (context != null) {
                    val binding = fragment.binding
                    if (binding != null) {
                        // If the config is not a SmartRemoteConfig or has no instructions, nothing
                        // is added to the layout.
                        val instructions = (App.config as? SmartRemoteConfig)?.instructions()
                        if (instructions != null) {
                            val presentationView = InstructionalPresentationView(context)
                            // The tag gives the view a fixed name to look it up by.
                            presentationView.tag = "InstructionalPresentationView"
                            // The presentation fills the content layout both ways.
                            presentationView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                            binding.contentLayout.addView(presentationView)
                            val slides = instructions.slides()
                            val presentation = fragment.presentationController
                            // host is set here and then read back a few lines further down.
                            presentation.host = fragment
                            // Removes the content's top margin so the presentation reaches the top
                            // edge. binding is read again, and the cast assumes margin layout
                            // params.
                            fragment.binding?.let {
                                (it.contentLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                            }
                            // The four colours come from resources through the fragment's context,
                            // and all go to PresentationStarter.
                            val backgroundColor = ContextCompat.getColor(context, R.color.presentation_background)
                            val textColor = ContextCompat.getColor(context, R.color.presentation_text)
                            val accentColor = ContextCompat.getColor(context, R.color.presentation_accent)
                            val hintColor = ContextCompat.getColor(context, R.color.presentation_hint)
                            val host = presentation.host
                            if (host != null) {
                                // host is cast back to FragmentSmart to find the remote screen
                                // that owns the top bar.
                                val remoteHost = findRemoteHost(host as FragmentSmart)
                                // The presentation's start is handed to the top bar's setHidden
                                // call, with a 100 ms value, rather than run here.
                                val topBar = if (remoteHost != null) remoteHost.binding.topBar else null
                                // With no remote host or no top bar, PresentationStarter is never
                                // handed over and the presentation does not start.
                                topBar?.setHidden(
                                    true,
                                    100L,
                                    PresentationStarter(presentation, textColor, accentColor, hintColor, slides, presentationView, backgroundColor)
                                )
                            }
                        }
                    }
                }
                Unit
            }
            14 -> {
                // arg must be a String. The list is changed in place, and the branch returns Unit.
                @Suppress("UNCHECKED_CAST")
                (target as ArrayList<String>).add(arg as String)
                Unit
            }
            15 -> {
                val activity = target as FormActivity
                // Fades the form's content out over 800 ms, and runs DialogActions kind 10 once
                // the fade ends.
                activity.binding.contentContainer.fadeOut(800L, DialogActions(activity, 10))
                Unit
            }
            16 -> {
                // arg must be a y9.c_2 and target a Y8.r_2. A found result is returned after R0
                // has been called on it.
                val fqName = arg as y9.c_2
                val provider = target as Y8.r_2
                // If the lookup finds nothing, invoke returns null and R0 is not called.
                val fragment = provider.d(fqName) ?: return null
                fragment.R0(provider.d)
                fragment
            }
            17 -> {
                val key = arg as L9.f
                // Returns a factory's result first, then null for the ids in L9.g_2.c, and
                // otherwise builds a new N9.j_2 from class data.
                val deserializer = target as L9.g_2
                val components = deserializer.a
                val classId = key.a
                // Factories are tried in order and the first non-null result wins, so their order
                // matters.
                for (factory in components.j) {
                    val created = factory.c(classId)
                    if (created != null) return created
                }
                // Ids in this set yield null, but only after every factory has declined.
                if (L9.g_2.c.contains(classId)) return null
                // Class data carried by the key takes precedence over the lookup.
                val classData = key.b ?: components.d_2.b(classId) ?: return null
                val outerClassId = classId.f()
                val nameResolver = classData.a
                val classProto = classData.b
                val metadataVersion = classData.c
                val context: G0.t_2
                // A class with no outer class is resolved through a package fragment. A nested
                // class is resolved through its outer class.
                if (outerClassId == null) {
                    val packageFqName = classId.g()
                    // Takes the first fragment that is not an M9.d, or one whose m() set holds the
                    // class's i(). If none qualifies, the result is null.
                    val fragment = R8.G_2.p(components.f, packageFqName).firstOrNull {
                        it !is M9.d || (it.J() as N9.r_2).m().contains(classId.i())
                    } ?: return null
                    context = deserializer.a.a(
                        fragment,
                        nameResolver,
                        o.c_2(classProto.X),
                        W2.p_2.d(classProto.Z),
                        metadataVersion,
                        null
                    )
                } else {
                    // The outer class is requested from the deserializer's a. A result that is not
                    // an N9.j_2 gives null.
                    val outerClass = deserializer.a(outerClassId, null) as? N9.j_2 ?: return null
                    // A nested class that its outer class does not list gives null.
                    if (!outerClass.K().m().contains(classId.i())) return null
                    // A nested class reuses its outer class's E as its context.
                    context = outerClass.E
                }
                // Both paths meet here, combining the context built above with the class data's
                // parts.
                N9.j_2(context, classProto, nameResolver, metadataVersion, classData.d)
            }
            // Falls back to Z8.P.a when B is null.
            18 -> (target as M9.d).B ?: Z8.P.a
            19 -> {
                val supertypes = arg as P9.g_2
                val constructor = target as P9.i_2
                constructor.d()
                // supertypes is both input and output: the list is read from a and the processed
                // list is written to b.
                var superTypes: Collection<P9.x_2> = supertypes.a
                // An empty supertype list falls back to the single type from c(), or stays empty
                // when that is null.
                if (superTypes.isEmpty()) {
                    superTypes = constructor.c()?.let { listOf(it) } ?: emptyList()
                }
                // A collection that is not a List is copied with toList before k receives it.
                supertypes.b = constructor.k(superTypes as? List<P9.x_2> ?: superTypes.toList())
                Unit
            }
            // Chains the lookup on arg and returns the value of b().
            20 -> (target as P9.w_2).d(arg as Q9.f).b()
            21 -> {
                val erasureKey = arg as P9.S_2
                val typeParameter = erasureKey.a
                val eraser = target as B.e
                val typeAttr = erasureKey.b
                val visited = typeAttr.e
                // A type parameter already on the visited path is not expanded again. This stops
                // recursion through bounds that refer back to themselves.
                if (visited != null && visited.contains(typeParameter.a())) {
                    // This path and the no-bounds case further down both return p's default for
                    // typeAttr.
                    eraser.p(typeAttr)
                } else {
                    val defaultType = typeParameter.h()
                    val erasedParameters = LinkedHashSet<Z8.U_2>()
                    // Xa.d.j fills erasedParameters. LinkedHashSet keeps insertion order, so the
                    // map built below follows that order.
                    Xa.d.j(defaultType, defaultType, erasedParameters, visited)
                    // Each collected parameter maps to a projection. One already visited uses
                    // P9.c0.l, and any other is erased with typeParameter added to the visited
                    // set.
                    val substitutionMap = erasedParameters.associate { parameter ->
                        val projection = if (visited != null && visited.contains(parameter)) {
                            P9.c0.l(parameter, typeAttr)
                        } else {
                            val visitedSet = typeAttr.e
                            // The visited set passed on grows by typeParameter, so its own bounds
                            // meet it again as visited. With no set yet, the set starts with that
                            // single entry.
                            val erased = eraser.s(
                                parameter,
                                n9.a_2.a(
                                    typeAttr,
                                    null,
                                    false,
                                    if (visitedSet != null) visitedSet + typeParameter else setOf(typeParameter),
                                    null,
                                    47
                                )
                            )
                            f2.E_2.c(parameter, typeAttr, eraser, erased)
                        }
                        parameter.m() to projection
                    }
                    // Wraps the map in a substitutor, which the upper-bound erasure below applies.
                    val substitutor = P9.Z_2.e(P9.P(substitutionMap, false))
                    val erasedUpperBounds = eraser.G(substitutor, typeParameter.upperBounds, typeAttr)
                    if (erasedUpperBounds.isNotEmpty()) {
                        // More than one computed bound throws IllegalArgumentException.
                        require(erasedUpperBounds.size == 1) {
                            "Should only be one computed upper bound if no need to intersect all bounds"
                        }
                        erasedUpperBounds.single()
                    } else {
                        // With no computed upper bound, the default from p is used.
                        eraser.p(typeAttr)
                    }
                }
            }
            22 -> {
                (target as BaseRemoteActivity).showFeature(FeatureType.MEDIA)
                Unit
            }
            23 -> {
                val activity = (target as Fragment).activity
                // A fragment no longer attached to an activity does nothing.
                if (activity != null) {
                    // The log line is written before the state changes, so later crash reports
                    // include the switch.
                    FirebaseCrashlytics.getInstance().log("lmsfn: Changed state to SMART")
                    // The new state is stored before the activity switch begins.
                    App.prefs().putString("curr_session_state_name", "SMART")
                    val intent = Intent(activity, RemoteSelectActivity::class.java)
                    // Together these flags reuse an existing RemoteSelectActivity in the task and
                    // clear the activities above it, instead of stacking a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(intent)
                    // The current activity is finished after the new one has started, so Back does
                    // not return to it.
                    activity.finish()
                }
                Unit
            }
            24 -> {
                @Suppress("UNCHECKED_CAST")
                val result = arg as Result<PlatformType>
                val error = result.exceptionOrNull()
                val viewModel = target as RemoteViewModel
                if (error == null) {
                    // getOrThrow cannot throw here, because error was null.
                    postLiveDataValue(viewModel, ConnectedToPlatform(result.getOrThrow()))
                } else {
                    // The failure is wrapped in a new Exception whose cause is the original error.
                    postLiveDataValue(viewModel, Disconnected(Exception(error)))
                }
                Unit
            }
            25 -> {
                val activity = target as ManualConnectionActivity
                // Commas are treated as dots, so an address typed with commas can still pass the
                // check below.
                var ip = activity.binding.ipEditText.text.toString()
                ip = ip.replace(",", ".")
                // An address that fails the pattern shows an alert and attempts no connection.
                if (!Patterns.IP_ADDRESS.matcher(ip).matches()) {
                    // The popup's binding is cast to PopupAlertBinding to set the message text and
                    // to load the icon with Glide.
                    val popup = AlertPopupView(activity)
                    (popup.binding as PopupAlertBinding).message.setText(R.string.manual_ip_invalid)
                    Glide.with(activity).load(R.drawable.icon_ip_alert).into((popup.binding as PopupAlertBinding).icon)
                    popup.show(activity.binding.root, true)
                } else {
                    // connectTo runs in the activity's lifecycle scope, so it is cancelled once
                    // that lifecycle is destroyed.
                    activity.lifecycleScope.launch { activity.connectTo(ip) }
                }
                Unit
            }
            // getAndIncrement returns the value from before the increment, so the first call
            // yields 0.
            26 -> ((target as P9.I_2).c as AtomicInteger).getAndIncrement()
            27 -> {
                // Prints to standard output, then passes arg, which may be null, to S.
                println("Complete signal!")
                (target as da.s_2).S(arg as Exception?)
                Unit
            }
            28 -> {
                // arg must be a View whose tag is a String of digits. Any other tag throws
                // ClassCastException or NumberFormatException.
                val view = arg as View
                // Each key view carries its key id as a string tag
                val keyId = (view.tag as String).toInt()
                (target as KeypadController).onKeyClick(RemoteKey.fromId(keyId))
                Unit
            }
            else -> {
                (arg as RemoteSessionImpl).listeners.add(target as SessionListener)
                // This ends the else branch, which every id outside 0..28 reaches, negative ids
                // included. It adds target to the listeners of the session passed as arg.
                Unit
            }
        }
    }
}
