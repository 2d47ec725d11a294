// Stand-in for the obfuscated name da.C_2 of kotlinx.coroutines' CoroutineScope: hands on to it.
package da

typealias C_2 = kotlinx.coroutines.CoroutineScope
