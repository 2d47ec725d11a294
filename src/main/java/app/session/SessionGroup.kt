/*
 * Passes each lifecycle callback on to the optional listener. On update it first checks every
 * enabled controller in sessions against a shared total and cancels or restarts it. sessions must
 * be set before onUpdate runs.
 */
package app.session

import app.ads.AdController
import app.ads.AdFrequency
import app.ads.AdSessionBase
import app.ads.AdState
import app.main.BaseRemoteActivity

class SessionGroup : AdSessionBase() {
    lateinit var sessions: Array<AdController>

    var listener: AdSessionBase? = null

    override fun onStart() {
        listener?.onStart()
    }

    override fun onResume() {
        listener?.onResume()
    }

    override fun onPause() {
        listener?.onPause()
    }

    override fun onUpdate() {
        // An enabled controller is cancelled once the summed counts of all controllers equal its max
        val toCancel = ArrayList<AdController>()
        // Enabled controllers are collected first, so the loop below acts on a fixed list.
        for (controller in sessions) if (controller.isEnabled()) toCancel += controller
        for (controller in toCancel) {
            var total = 0
            // For example, counts of 2 and 1 plus a SESSION_LIFE controller with 3 sessions left
            // give a total of 6.
            for (other in sessions) total += if (other.frequency == AdFrequency.SESSION_LIFE) other.getSessionsLeft() else other.count
            if (total == controller.max) {
                controller.mState.postValue(AdState.CANCELED)
                (controller.client as BaseRemoteActivity).lifecycle.removeObserver(controller)
                controller.destroy()
            } else if (controller.mState.value == AdState.POPPING) controller.start()
        }
        // The listener runs only after the controller checks.
        listener?.onUpdate()
    }

    override fun onStop() {
        listener?.onStop()
    }

    override fun onDestroy() {
        listener?.onDestroy()
    }

    override fun onReset() {
        listener?.onReset()
    }

}
