// Stand-in for an obfuscated rotation helper (SwitchRunnable kind 24): degrees to rotation kind
// (1 normal, 2 90°, 3 180°, 4 270°).
package androidx.media3.common.util

object b {
    @JvmStatic
    fun a(degrees: Int): Int = when (degrees) {
        90 -> 2
        180 -> 3
        270 -> 4
        else -> 1
    }
}
