// Stand-in for a Play services connection under its obfuscated name (SwitchRunnable kind 20).
package com.google.android.gms.common.api.internal

import playapi.ApiConnectionStatus

class k0_2(@JvmField val x: Target) {
    fun interface Target {
        fun b(status: ApiConnectionStatus)
    }
}
