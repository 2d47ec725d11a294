// Stand-in for a library's on/off controller (obfuscated, not served): SwitchRunnable kind 2.
package toggles

open class StateController {
    var isOn = false
    fun setActive(value: Boolean) { isOn = value }
}
