// Stand-ins for Firestore's executor wrapper and a two-argument transaction body (renamed): only what
// ActionRunnable kinds 11 and 13 use.
package tasks

/** A task bound to its serial [executor]. */
class TaskWrapper(val executor: Any)

/** A transaction body of [kind] over [first] and [second]. */
class PairAction(val kind: Int, val first: Any, val second: Any) : Runnable {
    override fun run() {}
}
