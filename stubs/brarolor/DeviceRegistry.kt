// The bundled discovery library's discovery manager (renamed, not served) under the name
// SwitchRunnable kinds 9/10 use: the same as discovery.DeviceRegistry.
package brarolor

typealias DeviceRegistry = discovery.DeviceRegistry
