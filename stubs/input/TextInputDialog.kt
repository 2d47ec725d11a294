// Stand-in for Material's ClearTextEndIconDelegate (renamed): whether the end icon shows.
package input

class TextInputDialog {
    var shown = false
    fun setIconVisible(visible: Boolean) { shown = visible }
}
