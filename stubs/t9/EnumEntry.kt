// Stand-in for kotlin-reflect's ProtoBuf.EnumEntry (obfuscated t9.t_2).
package t9

class t_2(val name: String)
