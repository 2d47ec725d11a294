// Stand-in for a kotlin-reflect lazy value block (obfuscated I7.f): kind and what it reads.
package I7

class f(val kind: Int, val owner: Any?, val entry: Any?)
