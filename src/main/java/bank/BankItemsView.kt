package bank

import android.content.Context
import android.widget.FrameLayout

/** The palette of items that can be put on the touch pad's strip. */
class BankItemsView(context: Context) : FrameLayout(context) {
    var callback: Any? = null
    var collectionDelegate: Any? = null

    /** What the palette's close runs. */
    var closeAction: Runnable? = null

    @JvmName("setCallbackTo")
    fun setCallback(callback: Any) { this.callback = callback }

    @JvmName("setCollectionDelegateTo")
    fun setCollectionDelegate(delegate: Any) { collectionDelegate = delegate }
}
