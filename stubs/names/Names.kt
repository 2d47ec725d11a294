// Stand-ins for kotlin-reflect's FqName and Name (renamed); the string work hands on to kotlin.text.
package names

data class QualifiedName(private val name: String) {
    fun isRoot(): Boolean = name.isEmpty()
    /**
     * On the root this gives the root again, where kotlin-reflect's FqName.parent throws.
     */
    fun parent(): QualifiedName = QualifiedName(name.substringBeforeLast('.', ""))
    fun asString(): String = name
}

data class SimpleName(private val name: String) {
    fun asString(): String = name

    companion object {
        fun of(name: String): SimpleName = SimpleName(name)
    }
}

object SpecialNames {
    val constructorName = SimpleName("<init>")
}
