// Stand-in for Balloon's arrow-orientation switch map (obfuscated): ordinal of an orientation code.
package app.enums

object EnumOrdinals {
    @JvmStatic
    fun ordinal(orientation: Int): Int = orientation - 1
}
