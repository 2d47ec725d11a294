// Stand-in for Firebase Remote Config's personalization logger (obfuscated), read by TaskRunnable
// kind 19: its analytics provider and the choices already logged.
package app.personalization

class PersonalizationLogger(@JvmField val state: State) {
    class State(@JvmField val provider: Any?) {
        @JvmField
        val loggedChoices: MutableMap<Any?, Any?> = HashMap()
    }
}
