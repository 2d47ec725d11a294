// Stand-in for a Google Mobile Ads internal callback (not served): SwitchRunnable kind 14.
package com.google.android.gms.internal.ads

fun interface zzbzh {
    fun zze(code: Int)
}
