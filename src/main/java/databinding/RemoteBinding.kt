/*
 * Holds the remote pad's views, passed in already found, so the pad's code reads them as fields
 * instead of looking each one up.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The remote pad's views: the status line above the keys, the selected entry with the icon that
 * expands its floating list, that list, and the volume rocker's halves.
 */
class RemoteBinding(
    private val rootView: View,
    val statusText: TextView,
    val selectedTVTV: TextView,
    val expandListIV: ImageView,
    val remoteIcon: ImageView,
    val recyclerView: RecyclerView,
    val volumeRocker: View,
    val volDownIV: AppCompatImageView,
    val volUpIV: AppCompatImageView,
) : ViewBinding {
    /**
     * The return type is inferred as View from rootView.
     */
    override fun getRoot() = rootView
}
