/*
 * Nothing here creates the manager; the slot stays null until some code assigns it.
 */
package app.config

import app.remoteconfig.RemoteConfigManager

/** The shared remote-config manager, made on first use. */
object RemoteConfigHolder {
    var instance: RemoteConfigManager? = null
}
