package hosting

import remotepicker.RemotePickerController

object AppHelpersStub {
    /** The activity that holds the remote picker, or null once it is detached. */
    fun hostOf(controller: RemotePickerController): Any? = controller.activity
}
