// kotlin.coroutines' Continuation under the renamed name (resumeWith hands on to it).
package coroutines

typealias PendingContinuation = kotlin.coroutines.Continuation<Unit>
