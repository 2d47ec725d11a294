/*
 * Key action that carries a file item and its link.
 */
package app.link

import items.ItemAsset

data class CastFileLink(private val asset: ItemAsset, val link: String): KeyAction()
