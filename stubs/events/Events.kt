// Stand-ins for Firebase's event types (renamed): an event and its handler.
package events

open class Event

interface EventHandler {
    fun onEvent(event: Event)
}
