// Stand-ins for Android-SpinKit's keyframe holders and sprite property (the animator part bundled
// inside app.connection.TvConnection): one property's key fractions and values.
package app.connection

import android.util.Property
import app.animation.AnimationTarget

abstract class AnimatedProperty(name: String) : Property<AnimationTarget, Any>(Any::class.java, name)

open class KeyframeHolder<T>(val fractions: FloatArray, val property: AnimatedProperty, val values: Array<T>)

class IntKeyframeHolder(fractions: FloatArray, property: AnimatedProperty, values: Array<Int>) :
    KeyframeHolder<Int>(fractions, property, values)

class FloatKeyframeHolder(fractions: FloatArray, property: AnimatedProperty, values: Array<Float>) :
    KeyframeHolder<Float>(fractions, property, values)
