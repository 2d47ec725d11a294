// Stand-in for a kotlinx.coroutines completion object (obfuscated da.s_2): S completes it.
package da

class s_2 {
    var completed = false
    var error: Throwable? = null

    fun S(cause: Throwable?) {
        completed = true
        error = cause
    }
}
