/*
 * Top-bar events go to BaseRemoteActivity by default. The defaults cast this, so any other
 * implementer must override both methods or the cast throws.
 */
package header

import app.main.BaseRemoteActivity
import buttons.ButtonAction
import features.FeatureType

/** What the remote screen's top bar reports: a feature tab or a button chosen. */
interface TopBarCallback {
    fun onFeatureSelected(feature: FeatureType) = (this as BaseRemoteActivity).showFeature(feature)

    fun onButtonSelected(action: ButtonAction) = (this as BaseRemoteActivity).handleButtonAction(action)
}
