// Stand-in for Firebase components' lazy provider (obfuscated): get() the provided instance.
package app.inject

class LazyProvider(private val instance: Any?) {
    fun get(): Any? = instance
}
