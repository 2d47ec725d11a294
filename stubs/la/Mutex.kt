// Stand-in for kotlinx-coroutines' Mutex under its obfuscated names (la.a_2 the interface, la.d
// the implementation): both hand on to the served kotlinx.coroutines.sync.Mutex.
package la

typealias a_2 = kotlinx.coroutines.sync.Mutex
typealias d = kotlinx.coroutines.sync.Mutex
