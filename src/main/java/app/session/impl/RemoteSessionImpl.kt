/*
 * Holds a session's listeners in the order they were added; duplicates are kept.
 */
package app.session.impl

import app.session.SessionListener

/** A remote session and the listeners registered with it. */
class RemoteSessionImpl {
    val listeners = ArrayList<SessionListener>()
}
