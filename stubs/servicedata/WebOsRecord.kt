// Stand-in for the bundled TV-control library's webOS pairing settings (renamed, not served): the
// client key the TV gave.
package servicedata

class WebOsRecord {
    var token: String? = null
    var updates = 0

    fun update() {
        updates++
    }
}
