// Stand-in for kotlin-reflect's BuiltInsPackageFragment (obfuscated): what a built-ins file holds.
package M9

class d(val fqName: y9.c_2, val storageManager: O9.o_2, val module: Z8.z_2, val proto: t9.E_2, val version: u9.a_2)
