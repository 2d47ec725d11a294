/*
 * Key action that carries a checkable slideshow item and its link.
 */
package app.link

import items.ItemCheckable

data class CastSlideshowLink(private val asset: ItemCheckable, val link: String): KeyAction()
