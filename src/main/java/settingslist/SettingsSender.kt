/*
 * Each constant carries a fixed Int code from 0 to 2, which is what the extra stores.
 */
package settingslist

/** The screen that opened Settings, passed as the "sender_tag" extra [code]. */
enum class SettingsSender(val code: Int) {
    REMOTE_SELECT(0), SEARCH(1), REMOTE(2)
}
