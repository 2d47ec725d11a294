package smartsender

import app.link.KeyAction
import app.link.LinkHandler

/** Key hooks of the smart (network) remote: every key goes to the box as it is. */
object SmartKeySenderHelper {
    suspend fun treatAsNormalKey(handler: LinkHandler, key: KeyAction): Boolean = true

    fun convertKeyTypeIfRequired(handler: LinkHandler, key: KeyAction): KeyAction = key

    fun keyDidSent() {}
}
