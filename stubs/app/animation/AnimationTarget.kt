// Stand-in for the sprite that Android-SpinKit's SpriteAnimatorBuilder animates (the animator
// part bundled inside app.connection.TvConnection): any object whose properties are animated.
package app.animation

open class AnimationTarget
