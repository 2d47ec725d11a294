package settings

import app.support.PrefsStore

/** A string pref, null when it is not set. */
fun PrefsStore.getPrefString(key: String): String? = getString(key, null)
