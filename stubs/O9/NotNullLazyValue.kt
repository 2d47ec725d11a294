// Stand-in for kotlin-reflect's storage (obfuscated O9): i_2 a lazy value a storage manager (l_2) keeps.
package O9

class i_2(val storage: l_2?, val compute: Any?)
