// Stand-ins for kotlin-reflect's ClassId and Name (obfuscated): b a class id (package, short name,
// outer class), f a name.
package y9

data class b(val packageFqName: c_2, val name: f, val outer: b? = null) {
    fun f(): b? = outer
    fun g(): c_2 = packageFqName
    fun i(): f = name
    fun d(name: f) = b(packageFqName, name, this)
    fun h(): c_2 = c_2((outer?.h()?.let { it.name + "." } ?: "") + name.name)

    // c: the id as a dotted string (SwitchLambda kind 5).
    fun c(): String = packageFqName.name + "." + name.name
}

data class f(val name: String) {
    companion object {
        @JvmStatic
        fun e(name: String) = f(name)
    }
}
