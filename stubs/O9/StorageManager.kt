// Stand-in for kotlin-reflect's StorageManager (obfuscated).
package O9

interface o_2
