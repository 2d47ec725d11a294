// Stand-in for Firestore's small posted bodies (renamed): [kind] over [target]; as a transaction body it
// gives a count (documents written: none here).
package jobs

import java.util.function.Supplier

class TaskAction(val target: Any, val kind: Int) : Runnable, Supplier<Any?> {
    override fun run() {}
    override fun get(): Any? = 0
}
