// Stand-in for the bundled discovery library's discovery provider (renamed, not served; e.g. its
// SSDP search): made by a ProviderFactory kind, started when Wi-Fi is connected. The app's NSD
// discoverer is one (kind 3). The search (kind 2) looks only at the TVs the pref
// `lan_tv_discovery_target` names ("127.0.0.1:8060" a Roku-style TV, "LG@127.0.0.1:8060" an LG
// webOS TV, "Samsung@127.0.0.1" a Samsung TV ("Samsung@127.0.0.1:9197" with its UPnP description on that port), "FireTV@127.0.0.1" a Fire TV; comma-separated) and
// reports each one that answers to the discovery manager.
package brarolor

import com.bravovik.SkyDERemote.App
import android.os.Handler
import android.os.Looper
import device.DeviceRecord
import kotlin.concurrent.thread

open class DiscoveryProvider(val kind: Int) {
    @Volatile var started = false
    val deviceServices = ArrayList<services.ServiceFactory>()

    open fun start() {
        started = true
        val targets = App.prefs().getString("lan_tv_discovery_target", null)
        if (kind == 2 && targets != null) thread(isDaemon = true) {
            targets.split(",").mapNotNull { find(it.trim()) }.forEach { record ->
                Handler(Looper.getMainLooper()).post {
                    if (started) discovery.DeviceRegistry.getInstance().reportDevice(record)
                }
            }
        }
    }

    open fun stop() {
        if (started) println("Discovery provider $kind stopped")
        started = false
    }

    /** The services of the UPnP description at [base]/dmr; none when it doesn't answer. */
    private fun describe(base: String): List<device.ServiceInfo> = try {
        Regex("<service>(.*?)</service>", RegexOption.DOT_MATCHES_ALL).findAll(java.net.URL(base + "dmr").readText()).map {
            fun tag(name: String) = Regex("<$name>(.*?)</$name>").find(it.value)?.groupValues?.get(1).orEmpty()
            device.ServiceInfo(tag("serviceType"), base, tag("controlURL"))
        }.toList()
    } catch (e: Exception) {
        emptyList()
    }

    /** The TV at [target], if it answers: a Samsung TV as named, else the one its device-info names. */
    private fun find(target: String): DeviceRecord? {
        if (target.startsWith("LG@")) return find(target.removePrefix("LG@"))?.apply { id = "webOS"; manufacturer = "LG Electronics" }
        if (target.startsWith("Samsung@")) {
            val address = target.removePrefix("Samsung@")
            return DeviceRecord().apply {
                setIp(address.substringBefore(':')); id = "Samsung"; displayName = "Samsung TV"; manufacturer = "Samsung Electronics"
                // With a port, the TV's UPnP description there lists its services and their control URLs.
                if (':' in address) services = describe("http://$address/")
            }
        }
        if (target.startsWith("FireTV@")) return DeviceRecord().apply { setIp(target.removePrefix("FireTV@")); id = "FireTV"; displayName = "Fire TV" }
        val (host, port) = target.split(":").let { it[0] to it[1].toInt() }
        val info = try {
            java.net.URL("http://$host:$port/query/device-info").readText()
        } catch (e: Exception) {
            return null
        }
        return DeviceRecord().apply {
            setIp(host)
            this.port = port
            displayName = Regex("<friendly-device-name>(.*)</friendly-device-name>").find(info)?.groupValues?.get(1)
            if ("<supports-audio-volume-control>true" !in info) type = "no-volume"
        }
    }
}
