/*
 * Makes sure the Fire TV connection dictionary is ready before a remote uses it. It looks first in
 * memory, then in preferences, and fetches the connection document from Firestore when nothing is
 * cached or the stored version differs from the remote-config number fire_tv_updates_made. On
 * success it sets dataSource as the connection's lifecycle owner and reports true, and on a failed
 * fetch it reports false. It suspends while awaiting the Firestore task, so it must run in a
 * coroutine.
 */
package app.brarolor

import app.config.RemoteConfigHolder
import app.firetv.FireTvConnection
import app.firetv.FireTvRemote
import com.bravovik.SkyDERemote.App
import app.remoteconfig.RemoteConfigManager
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.bravovik.SkyDERemote.tools.JSONDictionary
import kotlinx.coroutines.tasks.await

/**
 * Each path ends in exactly one onResult call.
 */
suspend fun loadFireTvConnection(remote: FireTvRemote, dataSource: DeviceConnectionController, onResult: (Boolean) -> Unit) {

    // The config holder is created on first use and reused on later calls.
    if (RemoteConfigHolder.instance == null) {
        val manager = RemoteConfigManager(11)
        manager.remoteConfig = RemoteConfigManager.remoteConfigInstance()
        RemoteConfigHolder.instance = manager
        RemoteConfigManager.remoteConfigInstance()
    }
    val appConfig = RemoteConfigHolder.instance!!
    val fireTvUpdate = appConfig.getNumber("fire_tv_updates_made").toInt()
    var connectionDict = FireTvConnection.connectionDict
    if (connectionDict == null) {
        connectionDict = App.prefs().getMap("FIRE_TV_CONNECTION_DICT")
        if (connectionDict != null)
            FireTvConnection.connectionDict = connectionDict
    }
    val storedVersion = App.prefs().getInt("FIRE_TV_LAST_VERSION", -1)
    // For example, a stored 3 with a remote 3 and a cached dictionary skips the fetch, while a
    // remote 4 forces one. A missing stored version reads as -1.
    if (storedVersion == fireTvUpdate && connectionDict != null) {
        remote.connection.lifecycleOwner = dataSource
        onResult.invoke(true)
    } else {
        // the cached dictionary is missing or outdated, so it is fetched again
        val document = FirebaseFirestore.getInstance().a().document("connection")
        val result: Result<JSONDictionary> = try {
            val documentSnapshot = document.get().await()
            val data = documentSnapshot.data
            if (data != null) {
                val gson = Gson()
                // Round-tripping through Gson turns Firestore's map into a JSONDictionary.
                Result.success(gson.fromJson(gson.toJson(data), JSONDictionary::class.java))
            } else {
                Result.failure(Exception("Document does not exist"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        result.onSuccess { jsonDictionary ->
            if (jsonDictionary.dict == null) {
                App.prefs().remove("FIRE_TV_CONNECTION_DICT")
            } else {
                App.prefs().putJsonMap("FIRE_TV_CONNECTION_DICT", jsonDictionary.dict)
            }
            FireTvConnection.connectionDict = jsonDictionary.dict
            // The version is saved only after a successful fetch, so a failed call fetches again
            // next time.
            App.prefs().putInt(fireTvUpdate, "FIRE_TV_LAST_VERSION")
            remote.connection.lifecycleOwner = dataSource
            onResult.invoke(true)
        }
        result.onFailure { exception ->
            val message = exception.localizedMessage
            println(message)
            onResult.invoke(false)
        }
    }
}
