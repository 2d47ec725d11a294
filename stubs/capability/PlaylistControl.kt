// Stand-in for the bundled TV-control library's PlaylistControl capability (renamed, not served): a marker.
package capability

interface PlaylistControl
