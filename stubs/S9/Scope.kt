// Stand-in for kotlin-reflect's computed scope (obfuscated S9.d).
package S9

class d
