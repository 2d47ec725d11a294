package hosting

import remotepicker.RemotePickerController

object AppHelpersStub {
    /** The activity that holds the remote picker, if it is attached. */
    fun hostOf(controller: RemotePickerController): Any? = controller.host
}
