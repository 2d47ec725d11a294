/*
 * The music screen fragment, whose whole view is a ConstraintLayout built in code. binding exists
 * only between onCreateView and onDestroyView, so callers must check it for null.
 */
package player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import music.PlayerHost

/** The music screen: the player bar shows in its container. */
class PlayerFragment : Fragment(), PlayerHost {
    class Binding(val playerContainer: ConstraintLayout)

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ConstraintLayout(inflater.context).also { binding = Binding(it) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped once the view is gone, so the fragment holds no destroyed view.
        binding = null
    }
}
