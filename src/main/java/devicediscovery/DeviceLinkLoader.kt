/*
 * Fetches a device's info JSON and turns each of its entries into a link object, direct or proxied
 * depending on how the value starts. Returns null when the fetch fails or when a value cannot be
 * read as a string, and an empty list for an empty object.
 */
package devicediscovery

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import links.DirectLink
import links.ProxiedLink
import org.json.JSONException
import org.json.JSONObject
import text.KeyNames

suspend fun loadDeviceLinks(device: ContactableDevice): ArrayList<Any>? {
    val response = RemoteInfoFetcher.fetchInfo(device.ip, 2000)
    var resList: ArrayList<Any>? = null
    if (response.exceptionOrNull() == null) {
        val response = response.getOrNull() as JSONObject
        resList = arrayListOf()
        try {
            response.run {
                val keys = keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val linkName = KeyNames.toDisplayName(key)
                    val link = getString(key)
                    resList.add(when {
                        link.startsWith("http")
                                || link.startsWith("www")
                                || link.startsWith("https")
                                || link.startsWith(".com") -> DirectLink(linkName, link)

                        else -> ProxiedLink(linkName, key, link)
                    })
                }
            }
        } catch (e: JSONException) {
            println("Error parsing JSON: $e")
            return null
        }
    }

    return resList
}
