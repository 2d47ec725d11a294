package preview

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView

/** The media preview's overlay (the slideshow issue): its action icon. */
class PreviewPlayerView(context: Context) : FrameLayout(context) {
    class Binding(val actionIcon: ImageView)

    val binding = Binding(ImageView(context).also { addView(it) })
}
