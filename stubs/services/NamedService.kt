// Stand-in for the bundled TV-control library's DLNA service (renamed, not served): the description
// it was found by (its manufacturer).
package services

import device.DeviceRecord

open class NamedService(val service: DeviceRecord) : DeviceFilter()
