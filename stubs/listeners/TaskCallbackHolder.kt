// Stand-in for a Firebase Storage internal (renamed): the holder of a task's result callback.
package listeners

class TaskCallbackHolder(@JvmField val callback: (com.google.firebase.storage.b) -> Unit)
