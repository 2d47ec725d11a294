package connectors

/** The ways of talking to a Sky box, tried in this order: each names the RFB minor version it speaks. */
enum class SkyConnector(val version: Int) {
    SKY_Q(8),
    SKY_PLUS(7),
}
