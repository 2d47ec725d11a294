// Stand-in for an R8-outlined check (renamed) that reports a callback reaching the wrong target.
package errors

import android.util.Log

object UnexpectedCall {
    @JvmStatic
    fun report(target: Any?) {
        Log.w("UnexpectedCall", "Callback reached an unexpected target: $target")
    }
}
