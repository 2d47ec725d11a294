package settingslist

import callbacks.StateChangeCallback
import session2.SessionState

/** Told by the session popup once the mode is switched: the session row shows the new mode. */
class LazyClassState(val adapter: SettingsAdapter) : StateChangeCallback {
    override fun onStateChanged(newState: SessionState) {
        adapter.notifyDataSetChanged()
    }
}
