/*
 * Checks how TypeArgRenderer prints a projection: star wins over variance, invariant gives the
 * bare name, in and out prefix it, and with 1 it renders a plain KotlinType by name.
 */
package app.render

import org.junit.Assert.assertEquals
import org.junit.Test
import types.KotlinType
import types.TypeProjection
import types.Variance

class TypeArgRendererTest {
    @Test
    fun rendersStarAndVariance() {
        val render = TypeArgRenderer(TypeNameResolver(), 0)
        val t = KotlinType("String")
        assertEquals("*", render(TypeProjection(t, Variance.INVARIANT, star = true)))
        assertEquals("String", render(TypeProjection(t, Variance.INVARIANT)))
        assertEquals("in String", render(TypeProjection(t, Variance.IN_VARIANCE)))
        assertEquals("out String", render(TypeProjection(t, Variance.OUT_VARIANCE)))
        assertEquals("String", TypeArgRenderer(TypeNameResolver(), 1)(t))
    }
}
