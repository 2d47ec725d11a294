/*
 * Routes remote-control key actions to the session, navigator or cast controller of the app's last
 * adapter. handleKey returns at once unless enabled, then converts the key with
 * convertKeyTypeIfRequired and notifies the fragment. It then lets treatAsNormalKey try the key,
 * and handleLink dispatches by action type only when that returns true and a fragment is set. Both
 * lateinit lambdas must be assigned before the first handleKey call.
 */
package app.link

import android.content.Context
import buttons.ButtonStyle
import cast.CastController
import cast.ControllerProvider
import com.bravovik.SkyDERemote.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.Navigator
import app.viewmodel.RemoteViewModel
import sessions.SessionBuilder
import java.util.Locale

class LinkHandler {

    /**
     * Run on the main thread by dispatchAndWait before several link actions; null means nothing
     * runs.
     */
    var keyConversionHandler: (() -> Unit)? = null

    // whether can handle a key
    var enabled = false

    // do not call usual onKeySent. callbackk
    var suppressKeySent = false


    // defines appFragment
    var appFragment: AppFragment? = null

    // converts the key type to native one, if required
    lateinit var convertKeyTypeIfRequired: (handler: LinkHandler, key: KeyAction) -> KeyAction

    // treats the key as 'normal'. returns true if some operation was ran
    lateinit var treatAsNormalKey: suspend (handler: LinkHandler, key: KeyAction) -> Boolean

    suspend fun handleKey(key: KeyAction, keyStyle: ButtonStyle, onKeySent: ((Exception?) -> Unit)?) {
        if(!enabled) return

        val convertedKey = convertKeyTypeIfRequired(this, key)


        // When treatAsNormalKey did nothing or no fragment is attached, handling is re-enabled and
        // completion is never called.
        suspend fun onTriedToHandleKey(itWas: Boolean, modifiedKey: KeyAction, completion: (Exception?) -> Unit){
            if(!itWas){
                enabled = true
                return
            }
            val fragment = appFragment
            if(fragment == null){
                enabled = true
                return
            }
            modifiedKey.handleLink(fragment.context, completion)
        }


        // Without a caller callback, handling stays off until the private onKeySent runs; with
        // one, enabled is left as it is.
        val properOnKeySent: (Exception?) -> Unit = onKeySent ?: run {
            enabled = false
            this::onKeySent
        }

        // One-shot: a suppressed key skips onKeyPressed once and clears the flag, so the next key
        // notifies again.
        if(suppressKeySent) suppressKeySent = false
        else withContext(Dispatchers.Main) {
            appFragment?.onKeyPressed(keyStyle)
        }

        val treatedAsNormalKey = treatAsNormalKey(this, convertedKey)
        onTriedToHandleKey(treatedAsNormalKey, convertedKey, properOnKeySent)
    }

    // re-enables key handling once the key was sent
    private fun onKeySent(e: Exception?) {
        enabled = true
    }

    /**
     * Picks the operation by the action's runtime type, and many branches first run the conversion
     * handler. A null controller, navigator or cast controller skips the call, so completion is
     * not invoked.
     */
    suspend fun KeyAction.handleLink(context: Context, completion: (Exception?) -> Unit) {
        when(this) {
            is SendKeyAction -> {
                dispatchAndWait()
                // The adapter's callback result is passed on only when it is an Exception;
                // anything else becomes null.
                App.lastAdapter?.sendKey(context, key) { completion(it as? Exception) }
            }

            is OpenKeyboardAction -> {
                getController()?.openKeyboard(context, completion)
            }

            is OpenNavigatorAction -> {
                dispatchAndWait()
                getNavigator()?.open(completion)
            }

            is CloseNavigatorAction -> {
                dispatchAndWait()
                getNavigator()?.close(completion)
            }

            is PlayCastItemAtAction -> {
                getCastController()?.playAt(context, index, item, completion)
            }

            is PlayCastChannelAction -> {
                dispatchAndWait()
                getCastController()?.playChannel(context, code, completion)
            }


            is StopCastingAction -> {
                dispatchAndWait()
                getCastController()?.stop(context, completion)
            }

            is RunConversionHandlerAction -> {
                dispatchAndWait()
                completion(null)
            }

            is PlayCastItemAction -> {
                getCastController()?.play(context, item, completion)
            }

            is AppFromAppFragment -> {
                dispatchAndWait()
                completion(null)
            }

            is KeyboardReadyAction -> getController()?.let {
                completion(null)
            }

            is TypeTextAction -> {
                val controller = getController() ?: return
                // Completion fires before the character is queued, so the caller is not held while
                // typing proceeds.
                completion(null)
                // Only the first character is typed; for example "Ab" queues only the code for
                // 'a'.
                val firstChar = value.lowercase(Locale.getDefault()).firstOrNull()
                // only letters, digits and spaces have key codes
                if (firstChar != null && (firstChar.isLetterOrDigit() || firstChar == ' ')) {
                    val keyCode = controller.keyCodes[firstChar] ?: return
                    val channel = controller.typingChannel
                    // A new channel and consumer are made when none exists or the last one was
                    // closed; if the list, context or scope is missing, none is made and the send
                    // below is skipped.
                    if (channel == null || channel.isClosedForSend) {
                        val itemList = controller.itemList
                        if (itemList != null) {
                            val adapter = itemList.adapter as RemoteViewModel
                            val adapterContext = adapter.context
                            val scope = adapter.scope
                            // The channel is opened only with its consumer, so a send never waits
                            // on a channel that nothing reads.
                            if (adapterContext != null && scope != null) {
                                // Channel() has no buffer, so each send suspends until the
                                // consumer takes the code.
                                controller.typingChannel = Channel()
                                scope.launch(Dispatchers.IO) {
                                    // sends the queued key codes one by one
                                    val queue = controller.typingChannel ?: return@launch
                                    // Runs on the adapter's scope until the channel is closed,
                                    // sending each code with an empty callback.
                                    for (code in queue) adapter.sendKey(adapterContext, code) {}
                                }
                            }
                        }
                    }
                    val queue = controller.typingChannel
                    if (queue != null && !queue.isClosedForSend) queue.send(keyCode)
                }
            }

            is CastFileLink, is CastImageLink, is CastSlideshowLink -> completion(null)


            // These actions need no device work and complete at once without error.
            AltCompositePayload, AlgorithmLookup, ActionF, ActionA, ClassifierRef,
            ActionH, ActionG, ActionD, ActionC -> completion(null)
        }
    }

    /**
     * Suspends until the handler returns, so its effects come before the action that follows.
     */
    private suspend fun dispatchAndWait() {
        // invoke the pending handler on the main thread
        withContext(Dispatchers.Main) { keyConversionHandler?.invoke() }
    }


    companion object {
        /**
         * Each getter returns null when App.lastAdapter is absent or not of the needed type.
         */
        private fun getController(): SessionBuilder? {
            return (App.lastAdapter as? RemoteViewModel)?.deviceHelper
        }

        private fun getNavigator(): Navigator? {
            return (App.lastAdapter as? ControllerProvider)?.navigator()
        }

        private fun getCastController(): CastController? {
            return (App.lastAdapter as? ControllerProvider)?.castController()
        }
    }
}
