// Stand-in for the bundled TV-control library's UPnP event subscription listener (renamed, not
// served): a marker.
package events

interface DeviceEventListener
