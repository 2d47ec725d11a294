// Stand-in for kotlin-reflect's ProtoBuf.Class message (obfuscated): X its type table, Z its version
// requirement table.
package t9

class j_2(@JvmField val X: Any?, @JvmField val Z: Any?)
