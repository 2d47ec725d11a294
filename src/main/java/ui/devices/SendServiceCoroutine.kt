/*
 * Sends the item into the holder's service channel when a channel exists and is still open.
 */
package ui.devices

import app.holder.ScopedHolder

suspend fun ScopedHolder.sendService(data: ItemInfo) {
    val channel = serviceChannel ?: return

    if (!channel.isClosedForSend) channel.send(data)
    else println("WARNING: Couldn't add service as the channel is closed!!!")
}
