package socket

/** The Samsung TV's WebSocket (OkHttp's). */
typealias SocketClient = okhttp3.WebSocket
