// Stand-in for the bundled TV-control library's MediaControl capability (renamed, not served): a marker.
package capability

interface MediaControl
