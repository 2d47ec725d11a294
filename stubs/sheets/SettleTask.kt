// Stand-in for Material's SideSheetBehavior.StateSettlingTracker (renamed): the settling runnable's state.
package sheets

class SettleTask(val behavior: Any, var targetState: Int) {
    var isPosted = false
    /**
     * Only sets fields; Material's tracker also posts its settling runnable on the sheet view's
     * animation.
     */
    fun continueSettlingToState(state: Int) { targetState = state; isPosted = true }
}
