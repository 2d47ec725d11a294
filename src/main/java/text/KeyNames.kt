/*
 * Inserts a space at each boundary where a lowercase letter or digit meets a capital, splits on
 * underscores and spaces, drops empty parts and capitalizes each part. An acronym run such as
 * "URLPath" is left whole.
 */
package text

object KeyNames {
    /** "serialNumber" or "serial_number" becomes "Serial Number". */
    fun toDisplayName(key: String): String =
        key.replace(Regex("([a-z0-9])([A-Z])"), "$1 $2").split('_', ' ').filter { it.isNotEmpty() }
            .joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }
}
