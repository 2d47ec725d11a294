// Stand-in for the bundled TV-control library's LG webOS service (renamed, not served): its
// pairing settings (WebOsRecord) and pairing type.
package services

import servicedata.WebOsRecord

open class WebOsService : DeviceFilter() {
    var sessionListener: Any? = WebOsRecord()
    var friendlyName: Int = 0
}
