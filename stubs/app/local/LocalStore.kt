// Stand-ins for Cloud Firestore's local store (obfuscated), read by TaskRunnable kind 3: TargetStore
// (target id generator, persistence sequence, target cache), AllocationResult, ListenTarget,
// QueryPurpose.
package app.local

import app.query.QueryTarget

class TargetStore {
    @JvmField
    val targetIdGenerator = IdGenerator()
    @JvmField
    val persistence = Persistence()
    @JvmField
    val targetCache = ArrayList<ListenTarget>()

    class IdGenerator {
        @JvmField
        var nextId = 2
    }

    class Persistence {
        private val sequence = Sequence()
        fun sequenceSource(): Sequence = sequence
    }

    class Sequence {
        fun currentSequence(): Long = 0L
    }
}

class AllocationResult {
    @JvmField
    var targetId = 0
    @JvmField
    var target: ListenTarget? = null
}

class ListenTarget(val target: QueryTarget, val targetId: Int, val sequenceNumber: Long, val purpose: QueryPurpose)

enum class QueryPurpose { LISTEN, EXISTENCE_FILTER_MISMATCH, LIMBO_RESOLUTION }
