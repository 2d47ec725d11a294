// Stand-in for a Play services API-client holder under its obfuscated name (SwitchRunnable
// kinds 18, 19).
package com.google.android.gms.common.api.internal

open class V_2(@JvmField val b_2: Client) {
    interface Client {
        fun disconnect(reason: String)
    }

    open fun f() {}
}
