package extensions

import app.support.PrefsStore

/** A boolean pref, false when unset. */
fun PrefsStore.getPrefBoolean(key: String): Boolean = getBoolean(key, false)
