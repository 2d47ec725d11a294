// Stand-in for the bundled TV-control library's app entry (renamed): an app a TV offers.
package devices

class DeviceListItem
