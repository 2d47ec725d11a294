/*
 * A process-wide slot that is set before the connection screen opens. It keeps its device until it
 * is overwritten.
 */
package session

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice

/** The device that the connection screen opens with. */
object Connection {
    @JvmStatic
    var device: ContactableDevice? = null
}
