// Stand-in for a kotlin-reflect naming helper (renamed): the qualified name of a class.
package formatting

object TextFormatUtilsStub {
    fun fqNameOf(value: Any): Any? = value.javaClass.name
}
