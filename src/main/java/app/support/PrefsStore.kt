/*
 * Wraps one SharedPreferences instance with typed put and get calls, plus list and map encodings
 * stored as strings. Every write opens its own editor and calls apply, which updates memory at
 * once and persists to disk asynchronously. Lists are joined with a fixed delimiter, and maps are
 * stored as JSON object text.
 */
package app.support

import android.content.SharedPreferences
import org.json.JSONObject

private const val STRING_ARR_DELIMITER = "%$%"

class PrefsStore(val preferences : SharedPreferences) {

    ////set/////
    internal fun putString(key: String, data: String?) {
        preferences.edit().putString(key, data).apply()
    }

    internal fun putBoolean(key: String, data: Boolean) {
        preferences.edit().putBoolean(key, data).apply()
    }
    /**
     * Takes the value before the key, unlike the other setters.
     */
    internal fun putInt(data: Int, key: String) {
        preferences.edit().putInt(key, data).apply()
    }

    internal fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /////get/////
    internal fun getInt(key: String, def: Int) : Int {
        return preferences.getInt(key, def)
    }

    internal fun getBoolean(key: String, def: Boolean): Boolean {
        return preferences.getBoolean(key, def)
    }

    internal fun getString(key: String, def: String?): String? {
        return preferences.getString(key, def)
    }

    internal fun putStringList(key: String, data: List<String>) {
        // The list round-trips only when no element contains the delimiter: ["a","b"] is stored as
        // "a%$%b".
        putString(key, data.joinToString(STRING_ARR_DELIMITER))
    }


    internal fun getStringList(key: String): List<String>? {
        val string = getString(key, null) ?: return null
        // An empty list is stored as "", which reads back as an empty list.
        return if (string.isEmpty()) emptyList() else string.split(STRING_ARR_DELIMITER)
    }

    internal fun getJsonMap(key: String): HashMap<String, Any>? {

        val hashMap = HashMap<String, Any>()
        return try {
            // A missing key defaults to "{}" and yields an empty map. Null comes back only from a
            // null read or from a parse failure caught below.
            val str = preferences.getString(key, JSONObject().toString()) ?: return null
            val obj = JSONObject(str)
            val iterator = obj.keys()
            while (iterator.hasNext()) {
                val k = iterator.next()
                // Values keep their org.json types, so nested objects stay JSONObject and JSON
                // null stays JSONObject.NULL.
                hashMap[k] = obj.get(k)
            }
            hashMap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    internal fun putJsonMap(key: String, map: Map<*, *>) {

        // Writes to the same key that getJsonMap and getMap read back.
        val jsonStr = JSONObject(map).toString()
        preferences.edit().putString(key, jsonStr).apply()
    }

    /** getJsonMap with its values as text, as the Fire TV loader reads them. */
    internal fun getMap(key: String): Map<String, String>? = getJsonMap(key)?.mapValues { it.value.toString() }
}
