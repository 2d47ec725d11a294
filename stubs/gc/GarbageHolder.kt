// Stand-in for Firestore's LruGarbageCollector.Scheduler (renamed): cache, collector, queue, and whether it ran.
package gc

class GarbageHolder(val localCache: Any, val collector: Any, val scheduler: Any) {
    var hasRun = false
}
