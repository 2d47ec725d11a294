// Stand-in for kotlin-reflect's TypeTable (obfuscated): the types of a class proto.
package o

class c_2(val types: Any?)
