/*
 * Exposes all SkyConnector values in declaration order, with SKY_Q first.
 */
package connectors

/** Every connector the remote may try. */
object SkyConnectors {
    val list: List<SkyConnector> = SkyConnector.entries
}
