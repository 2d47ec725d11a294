/*
 * Sorts top-bar button actions by their enum ordinal, so they keep the order the actions are
 * declared in.
 */
package app.main

import buttons.ButtonAction

/** The top bar's buttons go in their declared order. */
class CapabilitySortKey(private val activity: BaseRemoteActivity, private val kind: Int) : (ButtonAction) -> Comparable<*>? {
    override fun invoke(action: ButtonAction): Comparable<*>? = action.ordinal
}
