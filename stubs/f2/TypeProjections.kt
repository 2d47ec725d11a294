// Stand-in for kotlin-reflect's erased-projection helper (obfuscated f2.E_2.c).
package f2

object E_2 {
    @JvmStatic
    fun c(parameter: Z8.U_2, attr: n9.a_2, eraser: B.e, erased: P9.x_2): Any = erased
}
