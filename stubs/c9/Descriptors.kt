// Stand-ins for kotlin-reflect descriptors (obfuscated c9): t_2 an enum entry or field class
// descriptor (K builds one), N_2 a property descriptor.
package c9

class t_2(val owner: Any?, val name: y9.f, val values: Any?, val annotations: Any?, val source: Any?) : Z8.e {
    companion object {
        @JvmStatic
        fun K(storage: Any?, owner: Any?, name: y9.f, values: Any?, annotations: Any?, source: Any?) =
            t_2(owner, name, values, annotations, source)
    }
}

class N_2(val name: y9.f)
