// Stand-in for Room's internal QueryInterceptorDatabase (TaskRunnable kinds 14 and 15): I and c hand a
// query and its arguments to the interceptor callback.
package app.room

class QueryInterceptorDatabase(private val callback: (String, List<Any?>) -> Unit) {
    /**
     * Both call the callback at once on the calling thread, while Room's QueryInterceptorDatabase
     * runs it on its query-callback executor.
     */
    companion object {
        @JvmStatic
        fun I(db: QueryInterceptorDatabase, query: String, args: Array<Any?>) = db.callback(query, args.toList())

        @JvmStatic
        fun c(db: QueryInterceptorDatabase, query: String, args: ArrayList<Any?>) = db.callback(query, args)
    }
}
