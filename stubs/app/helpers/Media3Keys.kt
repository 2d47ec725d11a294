// Stand-ins for media3 and WorkManager internals (obfuscated) passed by TaskRunnable kinds 9, 10
// and 16: CallbackTarget a listener set, EventPayload an event, GenerationalKey a work id.
package app.helpers

class CallbackTarget

class EventPayload

class GenerationalKey(val workSpecId: String, val generation: Int = 0)
