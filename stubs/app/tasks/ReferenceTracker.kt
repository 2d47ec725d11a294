// Stand-in for a library's reference-queue cleaner (obfuscated, not served): SwitchRunnable kind 0.
package app.tasks

class TrackedReference

class ReferenceTracker {
    val referenceQueue: Any = java.lang.ref.ReferenceQueue<Any>()
    fun cleanupReference(reference: TrackedReference) {}
}
