// Stands for datatransport's ForcedSender call (obfuscated x3.b): holds the transport it sends through.
package x3

class b(@JvmField val h: Any?)
