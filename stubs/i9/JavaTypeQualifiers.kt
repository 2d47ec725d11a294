// Stand-in for kotlin-reflect's default Java type qualifiers (obfuscated i9.u_2).
package i9

class u_2
