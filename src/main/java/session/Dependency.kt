/*
 * Holds a mutex and an optional subscriber that only module code can set, with value equality over
 * both fields.
 */
package session

import kotlinx.coroutines.sync.Mutex
import subscriber.Subscriber

class Dependency internal constructor(mutex: Mutex) {
    val mutex: Mutex

    internal var subscriber: Subscriber? = null

    init {
        this.mutex = mutex
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dependency) return false

        if (mutex != other.mutex) return false
        if (subscriber != other.subscriber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mutex.hashCode()
        // Equal objects hash alike because both fields feed the hash, and a null subscriber counts
        // as 0.
        result = 31 * result + (subscriber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Dependency(mutex=$mutex, subscriber=$subscriber)"
    }


}
