// Stand-in for the bundled discovery library's capability filter settings (renamed, not served).
package discovery

class ServiceFilterConfig {
    var capabilities: MutableList<String> = ArrayList()
}
