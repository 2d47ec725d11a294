/*
 * Both accessors return nullable values, so callers must handle absence.
 */
package cast

import navigation.Navigator

/** A remote that offers a navigator and a cast player. */
interface ControllerProvider {
    fun navigator(): Navigator?
    fun castController(): CastController?
}
