package stage

/** The connection stages are the connectors, in the order they are tried. */
typealias Stage = connectors.SkyConnector
