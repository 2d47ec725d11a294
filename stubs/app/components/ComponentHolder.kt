// Stand-in for Firebase's component lookup (firebase-common's ComponentRuntime, renamed): its one
// component is Crashlytics, handed on to FirebaseCrashlytics.
package app.components

import app.crashlytics.CrashlyticsComponent

class ComponentHolder private constructor() {
    @Suppress("UNCHECKED_CAST")
    fun <T> component(type: Class<T>): T? =
        if (type == CrashlyticsComponent::class.java) CrashlyticsComponent() as T else null

    companion object {
        private val INSTANCE = ComponentHolder()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
