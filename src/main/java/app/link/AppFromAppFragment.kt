/*
 * Key action that carries an app entry from a device list.
 */
package app.link

import devices.DeviceListItem

data class AppFromAppFragment(private val appProps: DeviceListItem): KeyAction()
