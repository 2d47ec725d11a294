// Stand-ins for Google Mobile Ads' internal loader, ad manager, initializer and client (not
// served): their failure callbacks are SwitchRunnable kinds 11–13 and 21.
package adsclient

interface AdLoadCallback {
    fun onAdFailedToLoad(code: Int)
}

interface InitListener {
    fun zzb(statuses: List<Any>)
}

class StubAdLoader {
    class Builder {
        var callback: AdLoadCallback? = null
    }

    val builder = Builder()
}

class StubAdManager {
    var callback: AdLoadCallback? = null
}

class StubInitializer {
    var listener: InitListener? = null
}

class CompositeClient {
    val lock: Any = java.util.concurrent.locks.ReentrantLock()
    var connected = false

    companion object {
        @JvmStatic
        fun finishConnecting(client: CompositeClient) {
            client.connected = true
        }
    }
}
