// Stand-in for kotlin-reflect's KotlinClassHeader.Kind (obfuscated s9.a_2).
package s9

enum class a_2 { UNKNOWN, CLASS, FILE_FACADE, SYNTHETIC_CLASS, MULTIFILE_CLASS, MULTIFILE_CLASS_PART }
