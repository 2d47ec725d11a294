// The bundled TV-control library's device-service class reference (renamed, not served) under the
// name ExternalVolumeListener uses: the same as services.ServiceFactory.
package servicetypes

typealias ServiceMatcher = services.ServiceFactory
