package app.connection.ui

/**
 * The three states of the connection banner. CallbackLambda kind 0 acts by ordinal: 1 (not
 * connected) reconnects, 2 (connected) opens the device scan.
 */
enum class ConnectionStatus { CONNECTING, NOT_CONNECTED, CONNECTED }
