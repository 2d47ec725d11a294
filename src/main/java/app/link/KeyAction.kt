/*
 * A closed set of remote key requests: data classes for the ones that carry values and objects for
 * the rest, so a when over KeyAction can be exhaustive. AppFragment is the source of key presses,
 * and SmartKeySender is its form for the network remote.
 */
package app.link

import android.content.Context
import buttons.ButtonStyle

/** What a key press asks of the remote; LinkHandler.handleLink runs each kind. */
sealed class KeyAction

/** Sends the remote key named [key] (a key tag such as "navigation_up"). */
data class SendKeyAction(val key: String, val repeat: Int = 0) : KeyAction()

/** Opens the box's keyboard (typing). */
object OpenKeyboardAction : KeyAction()

/** Opens the navigator. */
object OpenNavigatorAction : KeyAction()

/** Closes the navigator. */
object CloseNavigatorAction : KeyAction()

/** Plays the cast item at [index]. */
data class PlayCastItemAtAction(val index: Int, val item: Any?) : KeyAction()

/** Plays a cast channel. */
data class PlayCastChannelAction(val code: String) : KeyAction()

/** Stops casting. */
object StopCastingAction : KeyAction()

/** Runs the pending conversion handler only. */
object RunConversionHandlerAction : KeyAction()

/** Plays a cast item. */
data class PlayCastItemAction(val item: Any?) : KeyAction()

/** Reports done when the box's keyboard controller is there. */
object KeyboardReadyAction : KeyAction()

/** Typed text, sent letter by letter. */
data class TypeTextAction(val value: String) : KeyAction()

/**
 * These objects carry no data, so each one is told apart only by its identity.
 */
object AltCompositePayload : KeyAction()
object AlgorithmLookup : KeyAction()
object ActionF : KeyAction()
object ActionA : KeyAction()
object ClassifierRef : KeyAction()
object ActionH : KeyAction()
object ActionG : KeyAction()
object ActionD : KeyAction()
object ActionC : KeyAction()

/** Where the keys come from: its context sends them and it shows the press. */
interface AppFragment {
    val context: Context
    /**
     * Called with the pressed key's style so the source can show the press.
     */
    fun onKeyPressed(style: ButtonStyle)
}

/** The key source of the smart (network) remote. */
class SmartKeySender(override val context: Context) : AppFragment {
    /**
     * Shows nothing when a key is pressed; this sender only supplies the context for sending.
     */
    override fun onKeyPressed(style: ButtonStyle) {}
}
