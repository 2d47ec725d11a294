/*
 * The only member; implementers decide what a forced update changes.
 */
package app.ui2

/** A screen's device connection controller; ActionLambda kind 0 asks it to update (forced). */
interface DeviceConnectionControllerStub {
    fun update(force: Boolean)
}
