package hosting

import apps.FragmentApps

object AppHelpersStub {
    /** The activity that holds the remote picker, or null once it is detached. */
    fun hostOf(controller: FragmentApps): Any? = controller.activity
}
