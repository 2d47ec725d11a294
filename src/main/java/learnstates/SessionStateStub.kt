package learnstates

/** The session-mode enum under the name the learn-more callers use. */
typealias SessionStateStub = session2.SessionState
