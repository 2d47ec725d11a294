// Stand-ins for kotlin-reflect's Java reflection elements (obfuscated f9): o_2 a Java class (c its
// name), u_2 a Java field.
package f9

class o_2(val cls: Class<*>) {
    fun c(): y9.c_2 = y9.c_2(cls.name)
}

class u_2(val name: String)
