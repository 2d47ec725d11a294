// Stand-in for kotlin-reflect's DeserializationContext (obfuscated): what one class is read with.
package G0

class t_2(val owner: Any?, val nameResolver: Any?, val typeTable: o.c_2, val versions: Any?, val version: Any?) {
    /** The components it was made with. */
    @JvmField var a: Any? = null
}
