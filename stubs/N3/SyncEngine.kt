// Stand-ins for Firestore's FirestoreClient credential listener (o_2) and SyncEngine (A_2), obfuscated
// names: only the members DispatchRunnable kind 9 and ViewActionRunnable kind 3 use.
package N3

class o_2(var a: Any? = null) {
    /** The user the client was initialised for (ViewActionRunnable kind 3 hands it on). */
    var user: M3.e? = null

    fun d(context: android.content.Context, user: M3.e, params: L3.i_2) {
        this.user = user
    }
}

class A_2(var F: M3.e, val a: P3.g_2, val b: T3.v_2) {
    /** Pending waitForPendingWrites tasks by batch. */
    val D = HashMap<Any, Any>()
    var lastChanges: Any? = null
    fun b(changes: Any?, remoteEvent: Any?) { lastChanges = changes }
}
