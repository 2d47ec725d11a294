/*
 * Runs the app interactively under Robolectric. run applies launcher.* system properties, opens
 * the package's launch activity, then reads commands from standard input until quit or end of
 * input. Every opened screen goes on stack with its ActivityController. After each command, settle
 * advances the looper in 50 ms steps, opens any activity the app started, returns results to the
 * screen that asked for one, drops finished screens and answers pending NSD resolves. show then
 * prints the top screen's visible views with their ids and text, and the companion main runs the
 * class through JUnitCore so it can be started as a program.
 */
package launcher

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.main.RemoteScreenTest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowNetworkInfo
import com.bravovik.SkyDERemote.App
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app's launcher activity under Robolectric and lets a person use it from the terminal:
 * click <id or text>, touch <id or text>, type <id> <text>, back, background, foreground, drag <id> <percent>, pref <key> [-],
 * nsd <type> <name> <ip>:<port> [<n>], wait <ms>, screen, start <activity class>, quit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RemoteScreenTest.RecordingIr::class], qualifiers = "w411dp-h891dp") // the phone's IR blaster, recording what it sends
class Launcher {
    /**
     * Open screens in order of opening; the last is the one commands act on.
     */
    private val stack = ArrayList<Activity>()
    /**
     * Each screen's controller, used by background and foreground to drive its lifecycle.
     */
    private val controllers = HashMap<Activity, org.robolectric.android.controller.ActivityController<*>>()
    /**
     * Services announced with nsd, kept with host, port and attribute so settle can answer
     * resolves for them.
     */
    private val nsdServices = ArrayList<NsdServiceInfo>()
    /** The screen that opened each screen for a result, which gets it when that screen ends. */
    private val openers = HashMap<Activity, Activity>()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // -Dlauncher.wifi=<name> puts the device on that Wi-Fi; -Dlauncher.pref.<key>=<value> sets a pref,
        // -Dlauncher.intpref.<key>=<n> an int pref, -Dlauncher.config.<key>=<value> a Remote Config value.
        System.getProperty("launcher.wifi")?.let { wifi(app, it) }
        // Properties are applied before the launch intent opens, so the first screen already sees
        // them.
        System.getProperties().stringPropertyNames().filter { it.startsWith("launcher.pref.") }.forEach {
            App.prefs().preferences.edit().putString(it.removePrefix("launcher.pref."), System.getProperty(it)).commit()
        }
        System.getProperties().stringPropertyNames().filter { it.startsWith("launcher.intpref.") }.forEach {
            App.prefs().preferences.edit().putInt(it.removePrefix("launcher.intpref."), System.getProperty(it).toInt()).commit()
        }
        System.getProperties().stringPropertyNames().filter { it.startsWith("launcher.config.") }.forEach {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(it.removePrefix("launcher.config.") to System.getProperty(it)))
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(intent)
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            // End of input reads as null and ends the session like quit.
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            // Split into at most three parts, so the text given to type may hold spaces.
            val parts = line.split(" ", limit = 3)
            try {
                // The screen command only adds the last IR frequency and pattern recorded by
                // RecordingIr, since the views are printed after every command anyway.
                when (parts[0]) {
                    "quit" -> break
                    "screen" -> RemoteScreenTest.RecordingIr.sent.lastOrNull()?.let { (f, p) -> println("last IR sent: $f Hz, ${p.joinToString(" ")}") }
                    "start" -> open(Intent().setClassName(app, parts[1])) // as Android restores a screen after the process ended
                    "wait" -> settle(parts.getOrNull(1)?.toLong() ?: 500L)
                    "back" -> top()?.onBackPressed()
                    "background" -> controllers[top()]?.pause()?.stop()
                    "foreground" -> controllers[top()]?.start()?.resume()
                    // A view without its own click listener (a list row's label) clicks the row that has one.
                    "click" -> find(line.removePrefix("click").trim())?.let { v ->
                        (generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: v).performClick()
                    } ?: println("no such view")
                    "touch" -> find(line.removePrefix("touch").trim())?.let(::touch) ?: println("no such view")
                    // drag <id> <percent>: press the view, move to and release at that height from the screen's bottom.
                    "drag" -> find(parts[1])?.let { v -> val y = v.resources.displayMetrics.heightPixels * (100 - parts[2].toFloat()) / 100
                        // y is measured from the top: with heightPixels 2000 and percent 25, y =
                        // 2000 × 75 / 100 = 1500. Down, move and release all use that y, with a
                        // 100 ms settle after each.
                        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach { v.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, y, 0)); settle(100L) } } ?: println("no such view")
                    "type" -> (find(parts[1]) as? EditText)?.setText(parts.getOrElse(2) { "" }) ?: println("no such field")
                    // pref <key> prints a pref; pref <key> - removes it (as when the app's data is cleared).
                    "pref" -> if (parts.getOrNull(2) == "-") App.prefs().preferences.edit().remove(parts[1]).commit()
                        else println("${parts.getOrElse(1) { "" }} = ${App.prefs().preferences.all[parts.getOrElse(1) { "" }]}")
                    // nsd <type> <name> <ip>:<port> [<TXT n>]: a DNS-SD service appears on the network. The
                    // phone's NSD tells the app's discovery listeners of that type, then answers their resolve.
                    "nsd" -> line.split(" ", limit = 5).let { a ->
                        val found = NsdServiceInfo().apply { serviceName = a[2]; serviceType = a[1] }
                        nsdServices += NsdServiceInfo().apply {
                            serviceName = a[2]; serviceType = a[1]; port = a[3].substringAfter(':').toInt()
                            host = java.net.InetAddress.getByName(a[3].substringBefore(':')); a.getOrNull(4)?.let { setAttribute("n", it) }
                        }
                        // Only listeners of that exact service type hear of the service; with none
                        // registered, nothing happens.
                        shadowOf(app.getSystemService(NsdManager::class.java)).getDiscoveryListeners(a[1])?.forEach { it.onServiceFound(found) }
                    }
                    else -> println("unknown \"$line\"; commands: click <id or text>, touch <id or text>, type <id> <text>, back, background, foreground, drag <id> <percent>, pref <key> [-], nsd <type> <name> <ip>:<port> [<n>], wait <ms>, screen, start <activity class>, quit")
                }
            } catch (e: Exception) {
                // A missing argument or a bad number prints the error, and the loop carries on.
                println("error: $e")
            }
            // Lets the command's effects run, and any started screen open, before the screen is
            // printed.
            settle(100L)
            show()
        }
    }

    /** A finger down and up on the view's centre, for views that act on touch rather than click. */
    private fun touch(view: View) {
        // Centre of the view in its own coordinates.
        val x = view.width / 2f
        val y = view.height / 2f
        val now = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun top(): Activity? = stack.lastOrNull()

    private fun wifi(app: Application, name: String) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Both the capabilities and the network info report Wi-Fi connected, so checks through
        // either API agree.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(name)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    private fun open(intent: Intent, opener: Activity? = null) {
        val name = intent.component!!.className
        // A class not on the classpath is reported and skipped rather than failing.
        val cls = runCatching { Class.forName(name).asSubclass(Activity::class.java) }.getOrNull()
            ?: return println("(the app opens $name, which is not in the app)")
        // setup runs create, start and resume and makes the window visible before the screen joins
        // the stack.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        // Only screens opened for a result get an opener, which later receives that result.
        opener?.let { openers[controller.get()] = it }
        stack.add(controller.get())
        show()
        settle(100L)
    }

    /**
     * Runs the main looper for the given time, in steps, so background work can post back. Its clock
     * keeps pace with real time, which the app's threads and the stand-in devices run on.
     */
    private fun settle(ms: Long) {
        // Decremented by 50 after each step, and the first step always runs. So ms 120 takes three
        // steps (150 ms), and ms 0 still takes one.
        var left = ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            left -= 50
            // Takes the next activity the app started, if any; at most one is handled per step.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // The top screen counts as the opener only when its pending for-result start matches
            // this intent by filterEquals.
            val opener = top()?.takeIf { next != null && shadowOf(it).nextStartedActivityForResult?.intent?.filterEquals(next) == true }
            // An intent with no component, such as a chooser, is only printed by its action and
            // data.
            if (next?.component != null) open(next, opener) else if (next != null) println("(the app opens ${next.action} ${next.dataString})")
            // As Android does, a screen that ends hands its result to the screen that opened it for one.
            stack.filter { it.isFinishing }.forEach { done ->
                openers.remove(done)?.let { shadowOf(it).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
            }
            // Finished or destroyed screens leave the stack, so going back from the last screen
            // leaves none.
            stack.removeAll { it.isFinishing || it.isDestroyed }
            val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java))
            // A resolve answered is no longer pending, as on a device (the listener may be used again).
            val removeResolve = nsd.javaClass.getDeclaredMethod("removeResolveListener", NsdManager.ResolveListener::class.java).apply { isAccessible = true }
            // Every pending resolve for an announced service is removed first, then told resolved
            // with the full record.
            for (service in nsdServices) nsd.getResolveListeners(service)?.forEach { removeResolve.invoke(nsd, it); it.onServiceResolved(service) }
        } while (left > 0)
    }

    private fun show() {
        // An empty stack means every screen has finished.
        val activity = top() ?: run { println("(no activity: the app has closed)"); return }
        println("== ${activity.javaClass.simpleName}")
        dump(activity.window.decorView, 0)
        // Popup windows (tooltips) are windows of their own.
        val windows = android.view.WindowManagerGlobal.getInstance()
        // Every root view that is not a DecorView is printed one level in.
        windows.viewRootNames.map { windows.getRootView(it) }.filter { it.javaClass.simpleName != "DecorView" }.forEach { dump(it, 1) }
    }

    private fun dump(view: View, depth: Int) {
        // A hidden view is skipped along with all its children.
        if (view.visibility != View.VISIBLE) return
        // Ids with no resource entry name print as -.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = ((view as? TextView)?.text ?: view.contentDescription)?.toString()?.takeIf { it.isNotBlank() }
        if (id != null || text != null) {
            // The indent grows two spaces per level, up to eight levels. Only views with an id or
            // text are printed, but their children are always visited.
            println("  ".repeat(minOf(depth, 8)) + "[${id ?: "-"}] ${view.javaClass.simpleName}" + (text?.let { " \"$it\"" } ?: "") +
                (if (!view.isEnabled) " (disabled)" else "") + if (view.alpha == 0f) " (transparent)" else "")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    private fun find(key: String): View? {
        val root = top()?.window?.decorView ?: return null
        // all lists views depth-first with parents before children, so lastOrNull picks the latest
        // match, such as a dialog added on top rather than the screen under it.
        return all(root).lastOrNull { v ->
            v.visibility == View.VISIBLE && (
                (v.id != View.NO_ID && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == key) ||
                    (v as? TextView)?.text?.toString() == key || v.contentDescription?.toString() == key || v.tag?.toString() == key)
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    companion object {
        // JvmStatic gives a static main that a plain java command can start.
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            // Exit code 0 when run passed, 1 on a failure.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
