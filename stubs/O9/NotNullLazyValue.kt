// Stand-ins for kotlin-reflect's storage (obfuscated O9): l_2 a storage manager, i_2 a lazy value
// it keeps.
package O9

open class l_2

class i_2(val storage: l_2?, val compute: Any?)
