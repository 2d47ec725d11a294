// Stand-ins for Cloud Firestore's internal listener wrapper and query target (obfuscated), read by
// TaskRunnable kinds 2 and 3: ListenerHolder (muted, the user's listener), QueryTarget a query.
package app.query

import com.google.firebase.firestore.FirebaseFirestoreException

class ListenerHolder(@JvmField val listener: EventListener) {
    @JvmField
    var muted = false

    fun interface EventListener {
        fun onEvent(value: Any?, error: FirebaseFirestoreException?)
    }
}

class QueryTarget
