// kotlinx.coroutines' Semaphore under the renamed name (release hands on to it).
package sync

typealias PermitHolder = kotlinx.coroutines.sync.Semaphore
