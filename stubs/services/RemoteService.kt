// Stand-in for the bundled TV-control library's service that connects on its own I/O (renamed,
// not served), as a UPnP service the volume controller connects in an IO coroutine.
package services

import device.DeviceRecord

open class RemoteService(record: DeviceRecord) : UpnpService(record)
