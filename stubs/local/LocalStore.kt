// Stand-ins for Firestore's local persistence (IndexBackfiller, LRU garbage collector, SQLite schema
// migrations, renamed): only the members ActionRunnable kinds 12–14 use. SQL hands on to Android's SQLite.
package local

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.function.Supplier

/** Runs [action] (a Supplier's value is returned, a Runnable gives null) as one transaction. */
class Persistence {
    /**
     * Runs the action directly, with no database transaction begun or committed, unlike
     * Firestore's SQLite persistence, which wraps it in one.
     */
    fun runTransaction(name: String, action: Any): Any? =
        if (action is Supplier<*>) action.get() else (action as Runnable).run().let { null }
}

class BackfillTask(val persistence: Persistence = Persistence()) {
    companion object { const val RUN_DELAY = 60_000L }
}

class LocalCache(val persistence: Persistence = Persistence())

class CacheCollector {
    companion object { const val RUN_DELAY = 300_000L }
}

class SqlQuery(private val db: SQLiteDatabase, private val sql: String) {
    fun openCursor(): Cursor = db.rawQuery(sql, null)
    fun forEachRow(consumer: RowConsumer) = openCursor().use { while (it.moveToNext()) consumer.accept(it) }
}

/** Sets flags[index] when a row names the BUILD_OVERLAYS migration. */
class RowConsumer(private val flags: Array<Boolean>, private val index: Int) {
    fun accept(row: Cursor) { if (row.getString(0) == "BUILD_OVERLAYS") flags[index] = true }
}

class MutationBatch(private val keys: Set<Any>) { fun keys(): Set<Any> = keys }
/**
 * Always yields no batches, where Firestore's mutation queue returns the batches it has stored.
 */
class MutationQueue { fun allBatches(): List<MutationBatch> = emptyList() }
class IndexCache
class OverlayCache
class DocumentCache { fun getAll(keys: Set<Any>): Map<Any, Any> = emptyMap() }

class OverlayBuilder(val documents: DocumentCache, val queue: MutationQueue, val indexes: IndexCache, val overlays: OverlayCache) {
    fun build(documents: Map<Any, Any>) {}
}

class SqliteStore(private val db: SQLiteDatabase) {
    val documentCache = DocumentCache()
    fun query(sql: String) = SqlQuery(db, sql)
    fun execute(sql: String, vararg args: Any?) = db.execSQL(sql, args)
    fun mutationQueue(user: users.UserKey, indexes: IndexCache) = MutationQueue()
    fun indexCache(user: users.UserKey) = IndexCache()
    fun overlayCache(user: users.UserKey) = OverlayCache()
}
