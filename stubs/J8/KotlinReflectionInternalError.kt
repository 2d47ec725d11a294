// Stand-in for kotlin-reflect's KotlinReflectionInternalError (obfuscated J8.a_2).
package J8

class a_2(message: String) : Error(message)
