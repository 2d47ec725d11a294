/*
 * One mutable flag that is false on creation. ConnectionSessionManager.reset swaps in a new
 * instance.
 */
package session

/** Whether the TV was last muted from here. */
class VolumeState {
    var muted = false
}
