// Stand-in for kotlin-reflect's DeserializationContext (obfuscated): what one class is read with.
package G0

class t_2(val owner: Any?, val nameResolver: Any?, val typeTable: o.c_2, val versions: Any?, val version: Any?) {
    // a: the deserialization components (SwitchLambda kind 2 reads their member deserializer).
    @JvmField
    var a: Any? = null
}
