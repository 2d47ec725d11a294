// Stand-in for Material's DropdownMenuEndIconDelegate (renamed): the exposed-dropdown end icon's
// touch and popup state, only the members TouchListener mode 1 and ActionRunnable kind 8 use.
package input

import android.widget.AutoCompleteTextView

class SearchInputController(val autoCompleteView: AutoCompleteTextView) {
    var lastTapTime = Long.MAX_VALUE
    var recentTap = false
    var wasPopupShowing = false
    var iconChecked = false

    /** Shows the dropdown, or hides it when it was just opened by this tap's pair. */
    fun handleTap() {
        // Leaves iconChecked alone; Material's delegate toggles it and requests focus before
        // showing the dropdown.
        if (recentTap) recentTap = false
        else if (autoCompleteView.isPopupShowing) autoCompleteView.dismissDropDown() else autoCompleteView.showDropDown()
    }

    fun setEndIconChecked(checked: Boolean) { iconChecked = checked }
}
