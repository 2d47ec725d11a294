// Stand-ins for kotlin-reflect's ProtoBuf member messages (obfuscated): Q_2 Property, t_2 Function.
package t9

class Q_2

class t_2
