// Stand-in for the bundled TV-control library's MediaPlayer capability (renamed, not served): a marker.
package capability

interface MediaPlayer
