/*
 * Copies DOM NodeLists into Kotlin lists, taking each item once by index.
 */
package app.xml

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * findElements searches the whole document at any depth, while findChildElements checks one level
 * and skips text and comment nodes.
 */
object XmlHelper {
    /** The document's elements named [tag], in document order. */
    fun findElements(document: Document, tag: String): List<Node> =
        document.getElementsByTagName(tag).let { nodes -> List(nodes.length) { nodes.item(it) } }

    /** The direct child elements of [parent] named [tag]. */
    fun findChildElements(parent: Element, tag: String): List<Element> =
        parent.childNodes.let { nodes -> List(nodes.length) { nodes.item(it) } }
            .filterIsInstance<Element>().filter { it.tagName == tag }
}
