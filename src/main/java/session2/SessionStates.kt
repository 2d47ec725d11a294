package session2

/** SessionStateManager under the name the settings screen uses. */
typealias SessionStates = SessionStateManager
