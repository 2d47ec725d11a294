/*
 * A contract for content that can be loaded again on demand.
 */
package loading

/** Something that loads its content and can load it again (ActionLambda kind 15). */
interface Reloadable {
    fun reload()
}
