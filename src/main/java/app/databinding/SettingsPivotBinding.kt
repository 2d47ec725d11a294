/*
 * A one-view binding: the pivot view is both its only field and its root.
 */
package app.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** The settings tab's content, whose centre is the pivot of its animations. */
class SettingsPivotBinding(val pivotView: View) : ViewBinding {
    override fun getRoot(): View = pivotView
}
