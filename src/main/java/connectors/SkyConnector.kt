/*
 * Lists the Sky connection modes, each with the version tag that TaggedHolder matches.
 */
package connectors

/**
 * The ways of connecting to a Sky box, in the order they are tried; [version] is the tag the
 * connection controller builds each connector with (8 for Sky Q boxes, 7 for older ones).
 */
enum class SkyConnector(val version: Int) {
    SKY_Q(8),
    SKY_PLUS(7),
}
