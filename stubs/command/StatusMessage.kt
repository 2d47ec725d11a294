// Stand-in for the bundled TV-control library's command error (renamed, not served).
package command

class StatusMessage(message: String?) : Exception(message)
