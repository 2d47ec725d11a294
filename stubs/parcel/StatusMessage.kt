// Stand-in for the bundled TV-control library's error (renamed, not served): a code and a message.
package parcel

class StatusMessage(val code: Any?, message: String?) : Exception(message)
