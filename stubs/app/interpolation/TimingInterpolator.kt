// Stand-in for Android-SpinKit's KeyFrameInterpolator (bundled inside app.connection.TvConnection):
// it eases each span between the given key fractions with the given interpolator.
package app.interpolation

import android.animation.TimeInterpolator

class TimingInterpolator(private val interpolator: TimeInterpolator) : TimeInterpolator {
    var values: FloatArray = FloatArray(0)

    override fun getInterpolation(input: Float): Float {
        if (values.size < 2) return interpolator.getInterpolation(input)
        for (i in 0 until values.size - 1) {
            val start = values[i]
            val end = values[i + 1]
            if (input in start..end && end > start) {
                return start + interpolator.getInterpolation((input - start) / (end - start)) * (end - start)
            }
        }
        return input
    }
}
