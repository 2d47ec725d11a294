/*
 * Data value carrying the user platform type; toString labels it Connected.
 */
package app.connection.state

import app.platform.PlatformType

/** of [DataValue] **/
data class ConnectedToPlatform(val platformType: PlatformType) : DataValue() {
    override fun toString(): String = "Connected(platformType=$platformType)"
}
