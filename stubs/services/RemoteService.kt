// The bundled TV-control library's name (renamed, not served) for the service the volume controller
// connects in an IO coroutine after loading its connection dictionary: the app's Fire TV.
package services

typealias RemoteService = app.firetv.FireTvRemote
