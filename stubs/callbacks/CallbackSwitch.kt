// Stand-in for Mp4Composer's progress callback (bundled, not served), kept with the runnable that
// made it.
package callbacks

class CallbackSwitch(val owner: Runnable, val kind: Int)
