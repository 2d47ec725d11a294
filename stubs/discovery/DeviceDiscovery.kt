// The bundled discovery library's discovery manager under the name the volume controller uses.
package discovery

typealias DeviceDiscovery = DeviceRegistry
