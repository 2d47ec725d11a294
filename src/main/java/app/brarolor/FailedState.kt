/*
 * Volume connection state carrying a failure that may be null; equal errors give equal states, a
 * null error hashes to 0, and dispatchState shows the error through ShowStatusBlock.
 */
package app.brarolor

import states.VolumeConnectionState

class FailedState(val error: Throwable?) : VolumeConnectionState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedState) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString(): String = "Failed(error=$error)"
}
