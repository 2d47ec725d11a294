/*
 * A base fragment for a feature tab: it inflates R.layout.feature_page and, once the view exists,
 * writes the title string resource into featureTitle.
 */
package feature

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bravovik.SkyDERemote.R
import features.FeatureType

/** A feature tab of the remote screen that shows its title. */
abstract class FeaturePage(override val feature: FeatureType, private val title: Int) : Fragment(R.layout.feature_page), FeatureHost {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.featureTitle).setText(title)
    }
}
