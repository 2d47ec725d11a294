/*
 * Wraps a TypeNameResolver as a one-argument function, so callers can map type arguments or types
 * to their rendered text. The mode fixed at construction picks the branch on every call.
 */
package app.render

import kotlin.jvm.internal.Lambda
import types.KotlinType
import types.TypeProjection
import types.Variance

// mode 0 renders a type argument, any other mode renders a type
class TypeArgRenderer(private val spec: TypeNameResolver, private val mode: Int) :
    Lambda<Any>(1), (Any?) -> Any {
    /**
     * In any mode other than 0, the argument is cast to KotlinType and fails on null.
     */
    override operator fun invoke(arg: Any?): Any = when (mode) {
        0 -> {
            val projection = arg as TypeProjection
            // Star projections become "*" without calling the resolver. Otherwise the variance is
            // put in front, with a space, unless it is INVARIANT.
            if (projection.isStarProjection()) {
                "*"
            } else spec.renderType(projection.getType()).let {
                if (projection.getVariance() == Variance.INVARIANT) {
                    it
                } else {
                    "${projection.getVariance()} $it"
                }
            }
        }
        else -> spec.renderType((arg as KotlinType?)!!)
    }

}
