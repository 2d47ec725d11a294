// Stand-in for Firestore's IndexBackfiller.Scheduler (renamed): the backfill task and the queue it repeats on.
package scheduling

class BackfillScheduler(val task: Any, val scheduler: Any)
