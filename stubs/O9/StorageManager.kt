// Stand-in for kotlin-reflect's StorageManager (obfuscated).
package O9

interface o_2

// l_2: a storage manager that also keeps locks per value (SwitchLambda kind 10).
interface l_2
