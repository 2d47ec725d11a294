/*
 * Acts as the Sky remote's view model: it fixes the top buttons and features shown, hands key
 * sends to a ConnectionController, and reports progress by posting state objects to stateLiveData,
 * which starts at StartState. Connection callbacks post Failed with tryAgain set, or
 * ConnectedToPlatform for the Sky platform, and key updates post UpdateStatus. provideContext and
 * getScope return null until attachContext has stored an activity context and a coroutine scope.
 */
package app.viewmodel

import com.bravovik.SkyDERemote.App
import connectors.TaggedHolder

import app.connection.state.ConnectedToPlatform
import app.connection.state.Failed
import states.OpenKeyboard
import states.StartState
import app.connection.state.UpdateStatus

import android.content.Context

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope

import sessions.SessionBuilder

import app.platform.PlatformType

import handlers.DefaultKeyHandler

import connectors.SkyConnectors

import base.RemoteBase

import features.FeatureType
import buttons.ButtonAction

import keys.KeyHandler

import connection.ConnectorOwner
import connection.ConnectorListener
import input.InputOwner
import remote.RemoteAdapter

import app.render2.RemoteConnectorListener

class RemoteViewModel : RemoteBase(), ConnectorOwner, InputOwner, SkyRemoteAdapter, RemoteAdapter {

    @JvmField
    var scope: CoroutineScope? = null

    @JvmField
    var context: Context? = null

    /**
     * Typed as Any because it carries unrelated state classes; postValue is used throughout so
     * that callbacks may come from background threads.
     */
    var stateLiveData = MutableLiveData<Any>(StartState)

    /**
     * Grows with the connector count: with 3 entries in SkyConnectors.list it is 3 * 8000 + 5000 =
     * 29000.
     */
    val stageOriginalTimeout = SkyConnectors.list.size * 8000L + 5_000L

    val connectorHelper = ConnectionController(this)

    /**
     * Runs in declaration order, after connectorHelper is built and before connectorListener; it
     * records "DE" under sky_last_sky_type on every construction, and apply writes it
     * asynchronously.
     */
    init {
        App.prefs().preferences.edit().putString("sky_last_sky_type", "DE").apply()
    }

    val connectorListener = RemoteConnectorListener(this, 21)

    val keyRegistry = DefaultKeyHandler(21)

    val deviceHelper = SessionBuilder(this)

    override fun getTopButtons(): ArrayList<ButtonAction> {
        return arrayListOf(
            ButtonAction.POWER,
            ButtonAction.SEARCH,
            ButtonAction.KEYBOARD,
        )
    }

    override fun getFeatures(): ArrayList<FeatureType> {

        return arrayListOf(
            FeatureType.REMOTE,
            FeatureType.TOUCH_PAD,
            FeatureType.MEDIA,
        )
    }

    override suspend fun sendKey(context: Context, keyName: String, callback: (Any?) -> Unit) =
        connectorHelper.sendKey(context, keyName, callback)

    fun attachContext(activityContext: Context, scope: CoroutineScope) {
        val message = "Setting risky props: $activityContext"
        println(message)
        this.context = activityContext
        this.scope = scope
    }

    override fun postKeyValue(keyValue: String, index: Float?) =
        stateLiveData.postValue(UpdateStatus(keyValue, index))

    override fun provideConnectorListener(): ConnectorListener {
        return connectorListener
    }

    override fun onConnectionFailed(e: Exception) {
        val failed = Failed(e)
        failed.exception = e
        failed.tryAgain = true
        stateLiveData.postValue(failed)
    }

    /**
     * The connector argument is not read; every successful connection is reported as the Sky
     * platform.
     */
    override fun onConnected(connector: TaggedHolder) {
        stateLiveData.postValue(ConnectedToPlatform(PlatformType.USER_PLATFORM_SKY))
    }

    override fun getAdapter(): Any = this
    override fun provideKeyHandler(): KeyHandler {
        return keyRegistry
    }

    override fun openKeyboard() {
        stateLiveData.postValue(OpenKeyboard())
    }

    override fun provideContext(): Context? {
        return context
    }


    override fun getScope(): CoroutineScope? {
        return scope
    }

    /** Drops the box connection: settings call it when the user switches mode from the remote screen. */
    suspend fun disconnect() {
        connectorHelper.cancel()
    }
}
