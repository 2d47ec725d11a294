// Stand-in for a bundled library's AIDL proxy (renamed): the remote service behind a binder.
package binder

import android.os.IBinder

interface RemoteService {
    val binder: IBinder?
}

object BinderProxyFactory {
    /**
     * A null binder still yields a service here, while generated AIDL asInterface returns null for
     * it.
     */
    @JvmStatic
    fun asInterface(binder: IBinder?): RemoteService = object : RemoteService {
        override val binder: IBinder? = binder
    }
}
