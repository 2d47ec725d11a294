package strip

import android.view.View
import android.view.ViewGroup
import bank.BankItemsView

/** Puts the bank palette into [container] with the bank's [items] and the strip's [saved] ones, and shows it. */
class RevealBankRunnable(
    private val bank: BankItemsView,
    private val container: View,
    private val items: Map<*, *>,
    private val saved: Map<*, *>?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (bank.parent == null) (container as ViewGroup).addView(bank)
        bank.tag = items to saved
        bank.visibility = View.VISIBLE
    }
}
