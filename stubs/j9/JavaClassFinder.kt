// Stand-in for kotlin-reflect's class-finder request (obfuscated j9.b, a its class id).
package j9

class b(@JvmField val a: Any?)
