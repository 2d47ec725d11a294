// Stand-in for Firebase Storage's command executor (obfuscated); Firebase Storage is not served.
// The stand-in runs each command at once on the caller's thread.
package com.google.firebase.storage

import java.util.concurrent.Executor

object n_2 {
    val a: Executor = Executor { it.run() }
}
