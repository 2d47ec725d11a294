/*
 * Runs one of several callbacks chosen by kind, and target, arg and extra are read differently for
 * each. Kind 0 builds the sectioned item grid of a BankItemView and sets up its RecyclerView, map
 * of item ids to groups, and adapter. Kind 1 completes a pending storage request with its file.
 * Kind 2 stores downloaded PDF bytes and shows them, and kind 3 reports an exception raised by a
 * handler for an undelivered element. Kind 4 opens a confirmation popup, and any other kind
 * handles the result of a file download. Every kind returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.remote.ui2

import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravovik.SkyDERemote.R
import app.remote.actions.ActionHandler
import app.main.BaseRemoteActivity
import app.media.Asset
import app.brarolor.DeviceConnectionController
import feature.ActivityHost
import player.ViewOwner
import app.remote.popup.createPopup
import app.filecast.ListScreen
import app.slideshow.SlideshowFragment
import app.remote.storage.RequestStore
import app.remote.strip.ChoiceGridAdapter
import app.remote.strip.SortableItem
import app.remote.strip.StripGroup
import buttons.ButtonStyle
import app.items.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class StripSetupCallback(
    val target: Any?,
    val arg: Any?,
    val extra: Any?,
    val kind: Int,
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // The argument is the number of grid columns.
                val numColumns: Int = (p1 as Number).toInt()
                val host = target as BankItemView

                // Each item id points to its group. If an id appears in two groups, whichever
                // group the HashMap visits last wins.
                val idToGroupMap: HashMap<String, StripGroup> = HashMap()
                val itemsByGroup = arg as HashMap<StripGroup, ArrayList<SortableItem>>

                for ((group, items) in itemsByGroup) {
                    for (item in items) {
                        idToGroupMap[item.id] = group
                    }
                }
                host.idToGroupMap = idToGroupMap

                val sortedGroups: HashMap<StripGroup, ArrayList<SortableItem>> = HashMap()
                for ((group, items) in itemsByGroup) {

                    // Groups with no items get no entry, so they get no header.
                    if (items.isEmpty()) continue

                    sortedGroups[group] = ArrayList(
                        items.sortedWith(KeyComparator(0))
                    )
                }

                // Only the map's values are used, as item ids, and each one is removed from every
                // group where it is found. A group emptied here keeps its entry and still gets a
                // header.
                val deletedItems = extra as HashMap<*, String>?

                // drop the listed item ids from every group
                if (deletedItems != null) {
                    for ((_, itemId) in deletedItems) {
                        for ((currGroup, currList) in sortedGroups) {
                            currList.find { it.id == itemId }
                                ?.let { currList.remove(it) }
                            sortedGroups[currGroup] = currList
                        }
                    }
                }

                val dividerItemDecoration =
                    DividerItemDecoration(host.context, RecyclerView.VERTICAL)
                val divider: Drawable =
                    ContextCompat.getDrawable(host.context, R.drawable.horizontal_divider)!!
                dividerItemDecoration.setDrawable(divider)

                host.binding.itemsRV.apply {
                    addItemDecoration(dividerItemDecoration)
                    setHasFixedSize(true)
                    // Items fill a grid with numColumns columns, with a divider drawn between
                    // them.
                    layoutManager = GridLayoutManager(host.context, numColumns)
                }
                val adapter = ChoiceGridAdapter(host::onItemClick)

                // build the header sections

                val headers = ArrayList<SectionHeader>()
                // index counts the items placed so far. Each header records it as firstPosition
                // before its group's items are counted.
                var index = 0
                val allItems = mutableListOf<SortableItem>()

                // Groups are ordered by their localized title, each with its items sorted and
                // empty groups left out. firstPosition counts the items before the group, not
                // counting headers.
                for (group in sortedGroups.keys.sortedWith(ItemComparator(host, 0))) {
                    val groupLabel = host.context.getString(group.titleRes)
                    val item = SectionHeader().apply {
                        firstPosition = index
                        title = groupLabel
                    }
                    headers.add(item)

                    val items = sortedGroups[group]!!
                    for (groupItem in items) {
                        index++
                        allItems.add(groupItem)
                    }
                }

                // The section adapter wraps the item adapter and owns the header map that later
                // steps fill.
                host.listAdapter = GridSectionAdapter(host.binding.itemsRV, adapter)

                adapter.items = allItems

                // place every header after the items and headers that come before it
                val sections = headers.toTypedArray()
                val itemsByPosition = host.listAdapter.itemsByPosition
                itemsByPosition.clear()
                Arrays.sort(sections, KeyComparator(1))
                // offset counts the headers already placed, so each header lands after all earlier
                // items and headers. Groups of 2, 3 and 4 items give firstPositions 0, 2 and 5,
                // and sectioned positions 0, 3 and 7, taken in ascending firstPosition order.
                var offset = 0
                for (section in sections) {
                    section.sectionedPosition = section.firstPosition + offset
                    itemsByPosition[section.sectionedPosition] = section
                    offset++
                }
                // The adapter is notified of the new headers before it is attached to the
                // RecyclerView.
                host.listAdapter.notifyDataSetChanged()

                host.binding.itemsRV.adapter = host.listAdapter
            }
            1 -> {
                p1 as com.google.firebase.storage.b
                // The request string is dropped from the pending requests before the callback in
                // arg gets the file in extra as a success.
                val request = target as String
                RequestStore.requests.remove(request)
                val file = extra as File
                (arg as (Result<File>) -> Unit)(Result.success(file))
            }
            2 -> {
                val result = p1 as Result<ByteArray?>
                val listFragment = target as ListScreen
                // Nothing happens once the fragment has no context.
                listFragment.context?.let {
                    val bytes = result.getOrNull()
                    if (bytes != null) {
                        val item = arg as Asset
                        // The PDF is written under the app's files directory at
                        // cast/files/<fileName>.pdf, and any missing parent folders are created
                        // first.
                        val file = File("cast/files/" + item.fileName + ".pdf")
                        try {
                            val filePath = File(it.filesDir, file.toString())
                            filePath.parentFile?.mkdirs()
                            filePath.outputStream().use { outStream ->
                                outStream.write(bytes)
                            }
                        } catch (e: IOException) {
                            // A failed write is only reported here, and the PDF is still shown
                            // from the bytes in memory.
                            com.bumptech.glide.e.e(e)
                        }
                        // show pdf
                        listFragment.showPdf(item, bytes)
                    } else {
                        // With no downloaded bytes, the bytes passed in through extra are shown
                        // instead, on the main dispatcher and within the fragment's lifecycle
                        // scope.
                        val cachedBytes = extra as ByteArray?
                        val item = arg as Asset
                        listFragment.lifecycleScope.launch(Dispatchers.Main) {
                            // nothing downloaded: show the bytes handed in, if any
                            if (cachedBytes != null) {
                                listFragment.showPdf(item, cachedBytes)
                            }
                        }
                    }
                }
            }
            3 -> {
                p1 as Throwable
                // The handler in target runs on the element in arg. An exception it throws is
                // handed back and passed to the coroutine exception handling for the context in
                // extra.
                val exception =
                    (target as (Any?) -> Unit).callUndeliveredElementCatchingException(arg, null)
                if (exception != null) {
                    handleCoroutineException(
                        (extra as CoroutineContext),
                        exception
                    )
                }
            }
            4 -> {
                p1 as View
                val context = (target as View).context!!
                val titleRes: Int? = R.string.confirm_popup_title
                val handler = extra as ActionHandler
                // Confirming calls the handler's onAction, and the popup is shown inside the
                // layout passed in arg.
                createPopup(
                    context,
                    titleRes = titleRes,
                    messageRes = R.string.confirm_popup_message,
                    onConfirm = { handler.onAction() },
                    confirmTextRes = R.string.confirm_popup_confirm,
                    iconRes = R.drawable.icon_confirm,
                ).show(arg as ConstraintLayout)
            }
            else -> {
                val model = p1 as Result<File>
                val error = model.exceptionOrNull()
                val completion = extra as (Exception?) -> Unit
                if (error == null) {
                    // On success, when the controller's dialog host is set, it must be a
                    // SlideshowFragment. An interstitial keyed by the cast track download style is
                    // shown only if the fragment's activity is an ActivityHost and has one ready.
                    val owner = (target as DeviceConnectionController).dialogHost as ViewOwner?
                    if (owner != null) {
                        val fragment = owner as SlideshowFragment
                        arg as DownloadItem
                        val activityHost = fragment.activity as? ActivityHost
                        if (activityHost != null) {
                            val style = ButtonStyle.CAST_TRACK_DOWNLOAD
                            (activityHost as BaseRemoteActivity).onDemandInterstitial?.show(style.key())
                        }
                    }
                    // The completion gets null on success whether or not an interstitial was
                    // shown.
                    completion(null)
                } else {
                    // A failure that is not an Exception also reaches the completion as null.
                    completion(error as? Exception)
                }
            }
        }
        return Unit
    }
}
