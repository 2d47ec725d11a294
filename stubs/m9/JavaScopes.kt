// Stand-ins for kotlin-reflect's Java class scopes (obfuscated m9): n_2 a Java class member scope
// (r nested class names, s generated names, t fields, n its owner; v/w the functions and
// properties of a name), m_2 its lazy blocks, q_2 a class lookup request, f a Java annotation,
// r_2/s_2/t_2 a class lookup's result (found, not found yet, not a class).
package m9

class n_2(
    @JvmField val r: () -> Set<y9.f>,
    @JvmField val s: () -> Set<y9.f>,
    @JvmField val t: () -> Map<y9.f, f9.u_2>,
    @JvmField val n: Any?,
) {
    companion object {
        @JvmStatic fun v(scope: n_2, name: y9.f): List<Any?> = emptyList()
        @JvmStatic fun w(scope: n_2, name: y9.f): List<Any?> = emptyList()
    }
}

class m_2(val scope: Any?, val kind: Int)

class q_2(@JvmField val a: y9.f, @JvmField val b: f9.o_2?)

class f(@JvmField val g: Boolean) : a9.b

class r_2(@JvmField val c: Z8.e) : W2.p_2()

class s_2 : W2.p_2() {
    companion object {
        @JvmField val c = s_2()
    }
}

class t_2 : W2.p_2() {
    companion object {
        @JvmField val c = t_2()
    }
}
