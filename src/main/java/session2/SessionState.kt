/*
 * Each mode maps to its display title resource. The when is exhaustive, so adding a constant
 * requires a new title branch.
 */
package session2

import com.bravovik.SkyDERemote.R

/** How the app reaches the box: over the LAN (SMART), by the phone's IR blaster, or by an input remote. */
enum class SessionState {
    SMART, IR, INPUT;

    fun titleResId(): Int = when (this) {
        SMART -> R.string.session_state_smart
        IR -> R.string.session_state_ir
        INPUT -> R.string.session_state_input
    }
}
