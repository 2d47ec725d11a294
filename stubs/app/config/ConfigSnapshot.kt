// Stand-in for Firebase Remote Config's fetched container (obfuscated): metadata and values (TaskRunnable kind 19).
package app.config

import org.json.JSONObject

class ConfigSnapshot(@JvmField val metadata: JSONObject, @JvmField val values: JSONObject)
