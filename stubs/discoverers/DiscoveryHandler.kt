// The bundled discovery library's provider class reference (renamed, not served) under the name
// ExternalVolumeListener uses: the same as providers.ProviderFactory.
package discoverers

typealias DiscoveryHandler = providers.ProviderFactory
