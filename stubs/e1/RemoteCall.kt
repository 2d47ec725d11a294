// Stand-in for a Play services ads internal call on a loaded module (obfuscated i_2.zza).
package e1

import android.os.IBinder

fun interface i_2 {
    fun zza(binder: IBinder): Any?
}
