package featureview

import android.content.Context
import android.widget.FrameLayout

/** A feature shown over the remote screen (tagged 13251 in the layout it joins). */
class FeatureView(context: Context) : FrameLayout(context)
