/*
 * Builds the learn-more page for the smart mode by binding its views by hand and handing them to a
 * posted task.
 */
package com.bravovik.SkyDERemote.learnmore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.databinding.FragmentLearnMoreSmartBinding
import app.navigation.NavigationHost
import app.tasks2.TaskRunnable
import com.bravovik.SkyDERemote.R

/** The smart mode's learn-more page: its steps and the action that switches to smart (CallbackLambda kind 23). */
class LearnMoreSmartFragment : Fragment(R.layout.fragment_learn_more_smart), NavigationHost {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is made from findViewById lookups on the inflated view, so each of these ids
        // has to be present in fragment_learn_more_smart.
        val binding = FragmentLearnMoreSmartBinding(view, view.findViewById(R.id.learnMoreSmartTopTV), view.findViewById(R.id.instructionalLinearLayout),
            view.findViewById(R.id.actionLayout), view.findViewById(R.id.actionImage))
        // Posting defers the task until after onViewCreated has returned, with the binding, the
        // context and this fragment as its inputs.
        view.post(TaskRunnable(binding, view.context, this, 5))
    }
}
