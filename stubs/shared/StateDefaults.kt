// Stand-in for a media player library's empty state (obfuscated, not served).
package shared

class StateDefaults private constructor() {
    companion object {
        @JvmField val EMPTY = StateDefaults()
    }
}
