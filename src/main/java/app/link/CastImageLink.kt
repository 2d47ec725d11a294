/*
 * Key action that carries a tappable image item and its link.
 */
package app.link

import items.ItemTappable

data class CastImageLink(private val asset: ItemTappable, val link: String): KeyAction()
