/*
 * Routes one two-argument callback to one of four jobs, chosen by id: starting a PIN-sending
 * coroutine, saving a picked language and showing a language help dialog, building a remote pad
 * from an XML key layout, or opening the learn-more screen. The constructor values action, arg and
 * arg2 have no fixed type and are cast inside each branch. A caller must therefore pass the types
 * that its id expects, or invoke throws ClassCastException. Every branch returns Unit.
 */
package app.brarolor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.clicks.ClickRouter
import devices.DeviceEntry
import dialogs.DialogBuilder
import removeads.IgnoreResultCallback
import app.language.LanguageManager
import app.list.DeviceListItem
import ui.dialog.BaseDialogView
import com.bravovik.SkyDERemote.App
import services.DeviceFilter
import app.remote.RemotePadBuilder
import session2.SessionState
import app.xml.XmlHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.learnmore.LearnMoreActivityNew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory

/**
 * id selects the branch in invoke. Any value other than 0, 1 or 2 falls through to the learn-more
 * branch.
 */
class ActionLambda(private val action: Any?, private val arg: Any?, private val arg2: Any?, private val id: Int) : Function2<Any?, Any?, Any> {

    /**
     * Builds the language-picker callback with id 1. The context becomes arg, which branch 1 casts
     * to Context, and the root becomes arg2, which it casts to ConstraintLayout for showing the
     * dialog.
     */
    constructor(context: Context, root: ConstraintLayout): this(LanguageManager, context, root, 1)

    /**
     * What p1 and p2 mean depends on id. Branches 0 and 1 read only p2, branch 2 reads both, and
     * the else branch reads neither.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (this.id) {
            0 -> {
                // p1 is unused here. SendPinBlock runs on the IO dispatcher in the scope passed as
                // action.
                p2 as String
                (action as CoroutineScope).launch(
                    Dispatchers.IO,
                    block = SendPinBlock(p2, arg as DeviceFilter, arg2 as DeviceEntry)
                )
                return Unit
            }
            1 -> {
                p2 as DeviceListItem
                // A null languageCode throws here before anything is saved.
                val key = p2.languageCode!!
                // An empty code removes the saved key instead of storing it.
                if (key == "") {
                    App.prefs().remove("current_language_used")
                } else {
                    App.prefs().putString("current_language_used", key)
                }
                val context = arg as Context
                val resources = context.resources
                // -1 means no mode has been saved, so the system night flag decides. A saved value
                // is used as is: 2 picks the dark dialog icon, and any other value picks the light
                // one.
                var uIMode: Int = App.prefs().getInt("current_ui_mode", -1)
                if (uIMode == -1) {
                    // Not night gives 1 (light), night gives 2 (dark), and undefined falls back
                    // to 1.
                    uIMode = if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO) {
                        1
                    } else if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                        2
                    } else {
                        1
                    }
                }
                (
                    DialogBuilder.create(
                        context,
                        title = R.string.language_help_title,
                        positiveBtnTextId = null,
                        iconId = if (uIMode == 2) R.drawable.multiple_lang_pop_start_image_new_dark else R.drawable.multiple_lang_pop_start_image_new_light,
                        message = R.string.language_help_desc,
                        negativeListener = IgnoreResultCallback
                    )).show(arg2 as ConstraintLayout, false, false, null)
                return Unit
            }
            2 -> {
                // p1 is the scale factor and p2 the XML bytes. Each key becomes a View at scaled
                // coordinates, for example x=100 with scale=1.5 gives leftMargin 150. toInt
                // truncates, so 100.7 becomes 100.
                val scale = (p1 as Number).toDouble()
                p2 as ByteArray
                val callback = action as RemotePadBuilder
                val layout = arg as RelativeLayout
                var document: Document? = null
                try {
                    // normalize merges adjacent text nodes, so later attribute and child lookups
                    // see a tidy tree.
                    val parsedDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(p2))
                    parsedDocument.documentElement.normalize()
                    document = parsedDocument
                } catch (ex: Exception) {
                    // an unreadable config leaves the document unset
                }
                // Only the first keys element is used, and only its direct key children become
                // buttons.
                val keysElement = XmlHelper.findElements(document!!, "keys")[0] as Element
                for (element in XmlHelper.findChildElements(keysElement, "key")) {
                    try {
                        val name = element.getAttribute("name")
                        val x = element.getAttribute("x").toDouble() * scale
                        val y = element.getAttribute("y").toDouble() * scale
                        val width = element.getAttribute("width").toDouble() * scale
                        val height = element.getAttribute("height").toDouble() * scale
                        try {
                            val btn = View(layout.context)
                            btn.tag = name
                            val layoutParams = RelativeLayout.LayoutParams(width.toInt(), height.toInt())
                            layoutParams.leftMargin = x.toInt()
                            layoutParams.topMargin = y.toInt()
                            btn.layoutParams = layoutParams
                            // All buttons share the single clickListener from the builder. The tag
                            // set above is the only per-key value each view carries.
                            btn.setOnClickListener(callback.clickListener as ClickRouter?)
                            layout.addView(btn)
                        } catch (ex: Exception) {
                            println(ex)
                        }
                    } catch (ex: Exception) { println(ex) }
                }
                (arg2 as Runnable?)?.run()
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (action as (() -> Unit)?)?.invoke()
                FirebaseCrashlytics.getInstance().log("SST: learn more")
                val ctx = arg as Activity
                val firstState = arg2 as SessionState
                Intent(ctx, LearnMoreActivityNew::class.java).apply { putExtra("first_state", firstState) }.also { ctx.startActivity(it) }
                return Unit
            }
        }
    }
}
