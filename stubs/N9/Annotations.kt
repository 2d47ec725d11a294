// Stand-in for kotlin-reflect's deserialized annotations (obfuscated N9.a_2): storage and the
// block that computes them.
package N9

class a_2(val storage: Any?, val compute: Any?)
