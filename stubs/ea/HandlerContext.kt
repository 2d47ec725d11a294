// Stand-in for kotlinx-coroutines-android's HandlerContext (obfuscated ea.d): a its handler.
package ea

class d(@JvmField val a: android.os.Handler)
