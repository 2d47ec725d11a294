// Stand-in for Firebase Sessions' component registrar, whose factories (a to f) are private in the
// served library: the session service is not rebuilt here, so each factory makes a named
// placeholder component from its container.
package com.google.firebase.sessions

import components.DependencyContainer

object FirebaseSessionsRegistrar {
    class Component(val name: String, val container: DependencyContainer)

    @JvmStatic fun a(c: DependencyContainer) = Component("SessionLifecycleServiceBinder", c)
    @JvmStatic fun b(c: DependencyContainer) = Component("SessionsSettings", c)
    @JvmStatic fun c(c: DependencyContainer) = Component("SessionDatastore", c)
    @JvmStatic fun d(c: DependencyContainer) = Component("SessionFirelogPublisher", c)
    @JvmStatic fun e(c: DependencyContainer) = Component("SessionGenerator", c)
    @JvmStatic fun f(c: DependencyContainer) = Component("FirebaseSessions", c)
}
