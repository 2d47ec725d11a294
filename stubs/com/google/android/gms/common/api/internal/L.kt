// Stand-in for a Play services internal under its obfuscated name (SwitchRunnable kind 17): it
// holds the context whose availability notification is cancelled.
package com.google.android.gms.common.api.internal

class L(@JvmField val c: android.content.Context)
