/*
 * A single-callback interface; implementers receive the container of the laid-out buttons.
 */
package app.ui

import android.view.View

/** Told once a remote screen has laid out its buttons. */
interface RemoteLoadListener {
    fun remoteActivityDidLoaded(btnsContainer: View)
}
