// Stand-in for kotlin-reflect's Java package (obfuscated f9.y_2).
package f9

class y_2
