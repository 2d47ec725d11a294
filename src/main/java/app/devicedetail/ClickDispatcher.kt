/*
 * Routes one View click to one of four behaviours chosen by kind, and each branch casts owner to
 * the type it expects. Kind 0 passes the tapped row's item to the adapter's selection listener,
 * and kind 1 dismisses a details dialog. Kind 2 finds the tapped details entry. It then either
 * shows a tooltip balloon that explains the field or passes a link to the dialog's callback. Any
 * other kind builds a feature list for a FragmentRemote's recycler view from a gzipped language
 * asset named by remote config, then refreshes the host's icons and posts a deferred action. The
 * balloon and the last tapped item live on the dialog's stateHelper and carry over between clicks.
 */
package app.devicedetail

import adconfig.AdConfig
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.devicedetails.BottomDeviceDetailsDialogView
import app.helpers.BalloonUtils
import app.main.BaseRemoteActivity
import app.support.getHostActivity
import balloon.ArrowAlignment
import balloon.Balloon
import balloon.BalloonBuilder
import balloon.BalloonDismissListener
import balloon.DismissHandler
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.R
import holders.AdConfigHolder
import detailslist.DetailsItem
import detailslist.DetailsKind
import app.components.ItemAdapter
import links.DirectLink
import app.list.DeviceListItem
import features.FeatureAdapter
import java.util.zip.GZIPInputStream
import org.json.JSONArray
import com.bravovik.SkyDERemote.App
import remote.FragmentRemote
import remote.RemoteFeatures
import removeads.DeferredAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * One listener serves several click targets. kind selects the branch and fixes the type of owner:
 * 0 ItemListAdapter, 1 BottomDeviceDetailsDialogView, 2 ItemAdapter (the device details list), and any other value
 * FragmentRemote. A mismatched pair throws ClassCastException.
 */
class ClickDispatcher(
    val owner: Any,     // object the click acts on
    val kind: Int       // discriminates which logic to run
) : View.OnClickListener {

    /**
     * Each branch returns early when an optional piece such as a listener, binding, host or
     * context is absent. The casts of owner, view.tag and host are unchecked, so a wrong type
     * throws instead of returning.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as ItemListAdapter
                // With no selection listener the click is ignored before view.tag is even read.
                val listener = adapter.selectionListener ?: return
                // view.tag must be the Int index of the row in items, set when the row was bound;
                // a missing or non-Int tag throws on the cast.
                val item = adapter.items[view.tag as Int]
                listener.onItemSelected(item)
            }

            1 -> {
                val holder = owner as BottomDeviceDetailsDialogView
                holder.dismiss(true)
            }

            2 -> {
                val list = owner as ItemAdapter
                // findItemIds yields the group id and item id for the tapped view, or null when
                // the tag cannot be read; in that case the click only logs and does nothing.
                val (groupId, itemId) = list.findItemIds(view) ?: run {
                    println("Tag is missing or malformed.")
                    return
                }
                // Groups and items are matched by getItemId. Entries that are not DetailsItem
                // never match, and find returns the first match, so duplicate ids resolve to the
                // earliest entry.
                val group = list.model.groups.find { (it as? DetailsItem)?.getItemId() == groupId }
                // A missing group and a missing item both lead to the same not-found log and early
                // return.
                val item = group?.items?.find { (it as? DetailsItem)?.getItemId() == itemId } as? DetailsItem
                    ?: run {
                        println("Item not found. Group ID: $groupId, Item ID: $itemId")
                        return
                    }
                // host must be the BottomDeviceDetailsDialogView that shows this list. Its
                // stateHelper keeps the balloon and last tapped item between clicks, and
                // deviceHolder, which may be null, supplies the context and the link callback.
                val listListener = list.host ?: return
                val stateHelper = (listListener as BottomDeviceDetailsDialogView).stateHelper
                val holder = stateHelper.deviceHolder
                when (item.kind()) {
                    DetailsKind.TITLE_DESC -> {
                        val title = item.getItemTitle() ?: return
                        // Known field titles map to fixed English explanations. Other titles fall
                        // through to the string resource lookup below, and when neither gives text
                        // the click is ignored.
                        val text = when (title) {
                            "Device ID" -> "Unique identifier for the device."
                            "Serial Number" -> "Unique serial number of the device."
                            "Model Number" -> "Specific model number of the device."
                            "Manufacturer" -> "Company that produced the device."
                            "Hardware Name" -> "Internal name for the hardware."
                            "Hardware Model" -> "Model name of the hardware."
                            "Version Number" -> "Specific version number of the device."
                            "Network Version" -> "Version of the network protocol used."
                            "ASVersion" -> "Firmware version currently installed."
                            "Device Type" -> "Classification of the device."
                            "Receiver ID" -> "Identifier for the satellite receiver."
                            "Viewing Card Number" -> "Number of the viewing card inserted."
                            "Household Token" -> "Authentication token for household services."
                            "Purchaselimit" -> "Maximum allowed purchase limit."
                            "Purchasebalance" -> "Current balance for purchases."
                            "Bt ID" -> "Bluetooth identifier for the device."
                            "Wake Reason" -> "Reason the device was powered on."
                            "System Uptime" -> "Total time the device has been running."
                            "IPAddress" -> "Current IP address assigned to the device."
                            "MACAddress" -> "Unique hardware identifier for network interfaces."
                            "Gateway" -> "Indicates if the device acts as a network gateway."
                            "Gateway IPAddress" -> "IP address of the network gateway."
                            "Local IRDatabase" -> "Indicates if the device has a local IR database."
                            "Num DTTTuners" -> "Number of digital terrestrial tuners."
                            "Cable" -> "Indicates if the device uses cable input."
                            "CAType" -> "Type of Conditional Access system."
                            "DRMActivation Status" -> "Indicates if DRM is activated."
                            "Active Standby" -> "Shows if the device is in a low-power state."
                            "Mesh Enabled" -> "Shows if mesh networking is enabled."
                            "Airplay ID" -> "Device name for AirPlay connections."
                            "Hdr Capable" -> "Shows if the device supports HDR."
                            "Uhd Capable" -> "Supports Ultra High Definition (4K)."
                            "Pip Capable" -> "Supports picture-in-picture mode."
                            else -> null
                        } ?: run {
                            val context = view.context;
                            // Builds a resource name from the title: "Signal Strength: Main" is
                            // lowercased, each space and then each colon becomes an underscore,
                            // giving device_detail_signal_strength__main.
                            val identifier = "device_detail_" + title
                                .lowercase().replace(" ", "_").replace(":", "_")
                            // getIdentifier returns 0 when the app package has no string resource
                            // of that name, and that case yields no text.
                            var id = context.resources.getIdentifier(identifier, "string",
                                context.packageName);
                            if (id == 0) {
                                println("TODO: Add $identifier to device information string resource!");
                            }
                            return@run if (id == 0) {
                                null
                            } else {
                                context.getString(id);
                            }
                        } ?: return

                        // The balloon is built once per stateHelper and reused on later taps. It
                        // is built only when the device holder provides a context; otherwise
                        // stateHelper.balloon stays null and the tap ends at the null check below.
                        if (stateHelper.balloon == null) {
                            val context = (holder as BottomDeviceDetailsDialogView?)?.optionalContext
                            stateHelper.balloon = context?.let {
                                // A context that is not an AppCompatActivity leaves activity null,
                                // so the balloon gets no lifecycle owner.
                                val activity = it as? AppCompatActivity
                                val builder = BalloonBuilder(it).apply {
                                    // Margins are given in dp and converted with the system
                                    // display metrics rather than the context's, so at density 2.0
                                    // the left margin is 20px and the negative top and right
                                    // margins are -6px.
                                    marginLeft = BalloonUtils.toIntPx(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            10f,
                                            Resources.getSystem().displayMetrics
                                        )
                                    )
                                    marginTop = BalloonUtils.toIntPx(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            -3f,
                                            Resources.getSystem().displayMetrics
                                        )
                                    )
                                    marginRight = BalloonUtils.toIntPx(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            -3f,
                                            Resources.getSystem().displayMetrics
                                        )
                                    )

                                    marginBottom = BalloonUtils.toIntPx(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            0f,
                                            Resources.getSystem().displayMetrics
                                        )
                                    )
                                    // Auto-dismiss is turned off here; the toggle below dismisses
                                    // the balloon when the same item is tapped again while it is
                                    // showing.
                                    autoDismiss = false
                                    backgroundColor = ContextCompat.getColor(it, R.color.transparent)
                                    setDefaults()
                                    setUpArrow()
                                    setCornerRadius(12)

                                    arrowSize = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        4f,
                                        Resources.getSystem().displayMetrics
                                    )
                                    hasArrow = true
                                    textColor = ContextCompat.getColor(it, R.color.secondary_color)
                                    arrowColor = ContextCompat.getColor(it, R.color.secondary_color_variant)
                                    arrowAlignment = ArrowAlignment.TOP
                                    lineSpacing = 2.5f
                                    textSize = 13f
                                    // Throws NullPointerException if the font resource cannot be
                                    // loaded, because getFont returns null in that case.
                                    typeface = ResourcesCompat.getFont(it, R.font.avenir)!!
                                    enableOverlay = true
                                    enableAnimation = true
                                    // 100dp in pixels: at density 2.0 this is 200px.
                                    width = BalloonUtils.toIntPx(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            100f,
                                            Resources.getSystem().displayMetrics
                                        )
                                    )
                                    lifecycleOwner = activity
                                }
                                val balloon = Balloon(it, builder)
                                // Any dismissal clears lastSelected. The next tap on the same item
                                // therefore shows the balloon again instead of being read as a
                                // toggle.
                                val dismissHandler =
                                    DismissHandler { stateHelper.lastSelected = null }
                                val dismissListener = BalloonDismissListener(balloon, dismissHandler)
                                // The listener is attached to the balloon's popupWindow, so it
                                // runs when that window is dismissed.
                                balloon.popupWindow.setOnDismissListener(dismissListener)
                                balloon
                            }
                        }
                        // This is still null when no context was available, and then no tooltip is
                        // shown.
                        val balloon = stateHelper.balloon ?: return
                        // The text is set before contentWidth is read, so the offset below is
                        // based on the new text.
                        BalloonUtils.setText(balloon, text)
                        val loc = IntArray(2)
                        view.getLocationOnScreen(loc)
                        // Centres the balloon over the tapped view. For a 300px view and a 200px
                        // balloon the offset is 150 - 100 = 50, and a contentWidth of 0 gives an
                        // offset of 0.
                        val xoffset = if (balloon.contentWidth() == 0) {
                            0
                        } else {
                            view.width / 2 - balloon.contentWidth() / 2
                        }
                        // A second tap on the item whose balloon is already showing closes it, so
                        // repeated taps toggle the tooltip. A tap on a different item moves the
                        // same balloon to that item.
                        if ((stateHelper.lastSelected == item) && balloon.isShowing) {
                            balloon.dismiss()
                            return
                        }
                        balloon.showAt(xoffset, view, 20)
                        // let the arrow draw outside of its parents' bounds
                        var currentView: View = balloon.binding.balloonArrow
                        // Climbs from the arrow through each ViewGroup ancestor and turns off
                        // clipping on every one. It stops when a parent is not a ViewGroup, such
                        // as the view root.
                        while (currentView.parent is ViewGroup) {
                            val parent = currentView.parent as ViewGroup
                            currentView = parent
                            parent.clipChildren = false
                            parent.clipToPadding = false
                            currentView.clipToOutline = false
                        }
                        // Recorded after showing, so that the next tap on this item can be
                        // recognised by the toggle check above.
                        stateHelper.lastSelected = item
                    }

                    DetailsKind.HYPERLINK -> {
                        // Only DirectLink items carry a link; other hyperlink entries and a null
                        // link are ignored.
                        val linkItem = (item as? DirectLink) ?: return
                        val actualLink = linkItem.link ?: return
                        // The link goes to the dialog's callback, and nothing happens when there
                        // is no device holder or no callback.
                        if (holder != null) {
                            val listener = (holder as BottomDeviceDetailsDialogView).callback
                            listener?.onLinkSelected(actualLink)
                        }
                    }

                    else -> return
                }
            }

            else -> {
                val fragment = owner as FragmentRemote
                val binding = fragment.binding ?: return
                val state = fragment.state
                // Runs only while autoExpand is set and this binding is not already bound.
                // Clearing autoExpand before building means a later click returns here instead of
                // rebuilding the list.
                if (!state.autoExpand) return
                if (state.isBound(binding)) return
                state.autoExpand = false
                // A new FeatureAdapter and layout manager replace whatever the recycler view held,
                // and the adapter shares state for its expand handling.
                val adapter = FeatureAdapter(RemoteFeatures, binding.recyclerView)
                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(binding.recyclerView.context)
                adapter.expandState = state
                val ctx = binding.selectedTVTV.context

                // Creates the shared ad configuration the first time it is needed; later clicks
                // reuse AdConfigHolder.config.
                if (AdConfigHolder.config == null) {
                    val config = AdConfig(11)
                    config.settings = AdConfig.createDefaultSettings()
                    AdConfigHolder.config = config
                    AdConfig.createDefaultSettings()
                }
                val cfg = AdConfigHolder.config!!
                // settings must be a FirebaseRemoteConfig, and languages_names_list names a
                // gzipped JSON asset. An empty value skips the language list and leaves the new
                // adapter without items.
                val namesJson =
                    (cfg.settings as FirebaseRemoteConfig).getSetting("languages_names_list").asString()
                if (namesJson != "") {
                    // Decompresses the asset, parses it as a JSON array of strings and closes the
                    // reader, then sorts the strings in natural order: ["German","English"]
                    // becomes ["English","German"]. A missing asset or malformed JSON throws.
                    val langs = GZIPInputStream(ctx.assets.open(namesJson)).bufferedReader().use {
                        JSONArray(it.readText())
                    }.run {
                        Array(length()) { getString(it) }.also { if (it.size > 1) it.sort() }
                    }
                    val selected = binding.selectedTVTV.text
                    for (lang in langs) {
                        // Each language is used as both fields and marked selected when it equals
                        // the text currently shown in selectedTVTV.
                        adapter.addItem(DeviceListItem(lang, lang), selected == lang)
                    }
                    val custom = ctx.getString(R.string.custom)
                    // The custom language entry is added only when a non-empty preference is
                    // stored under original_ followed by either the localized custom label or the
                    // localized other label. Unlike the other entries, it is added with an extra
                    // argument of 0.
                    val hasCustom = App.prefs().getString("original_$custom", "")!! != "" ||
                            App.prefs()
                                .getString("original_${ctx.getString(R.string.other)}", "")!! != ""
                    if (hasCustom) {
                        val customLanguage = ctx.getString(R.string.custom_language)
                        adapter.addItem(
                            DeviceListItem(customLanguage, customLanguage), selected == customLanguage, 0
                        )
                    }
                }
                // FirebaseApp.getInstance throws if Firebase is not initialised, and a missing
                // Crashlytics component throws NullPointerException here.
                val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                    ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
                crashlytics.log("etvfl: show floating rv")
                (state.host as FragmentRemote?)?.let {
                    val hostBinding = it.binding ?: return@let
                    FragmentRemote.updateExpandIcon(hostBinding.expandListIV)
                    val context = it.context
                    if (context != null) {
                        val resources = it.resources
                        val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                        // A saved current_ui_mode wins, and -1 means none is saved; then the
                        // system night flag decides, and an undefined flag counts as day. For
                        // example, -1 with UI_MODE_NIGHT_YES gives MODE_NIGHT_YES and the dark
                        // toggle icon, while any saved value other than MODE_NIGHT_YES picks the
                        // light icon.
                        val iconRes = App.prefs()
                            .getInt("current_ui_mode", -1).let { saved ->
                                if (saved != -1) saved
                                else when (mode) {
                                    Configuration.UI_MODE_NIGHT_YES -> AppCompatDelegate.MODE_NIGHT_YES
                                    Configuration.UI_MODE_NIGHT_NO -> AppCompatDelegate.MODE_NIGHT_NO
                                    else -> AppCompatDelegate.MODE_NIGHT_NO
                                }
                            }.let { uiMode ->
                                if (uiMode == AppCompatDelegate.MODE_NIGHT_YES)
                                    R.drawable.ic_toggle_on_24_dark else R.drawable.ic_toggle_on_24_light
                            }

                        // Glide loads the chosen drawable into remoteIcon using the host
                        // fragment's context.
                        Glide.with(context)
                            .load(iconRes)
                            .into(hostBinding.remoteIcon)
                    }
                }

                (state.host as FragmentRemote?)
                    ?.getHostActivity()
                    ?.let { (it as BaseRemoteActivity).bannerAd?.measuredHeight }
                // Redraws the whole list once all language entries have been added.
                adapter.notifyDataSetChanged()
                // Hands a DeferredAction that holds the binding and state to
                // BalloonUtils.postDelayed on the recycler view, with a delay of 0L.
                BalloonUtils.postDelayed(
                    13,
                    0L,
                    binding.recyclerView,
                    DeferredAction(4, binding, state)
                )
            }
        }
    }
}
