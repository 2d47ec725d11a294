/*
 * Every hook does nothing by default, so callers may call any of them on the base class.
 */
package app.ads

/** Hooks of an ad session; a group of controllers and its listener override the ones they need. */
open class AdSessionBase {
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onUpdate() {}
    open fun onStop() {}
    open fun onDestroy() {}
    open fun onReset() {}
}
