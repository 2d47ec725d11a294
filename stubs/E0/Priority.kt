// Stands for datatransport's Priority (obfuscated E0.c_2).
package E0

enum class c_2 { DEFAULT, VERY_LOW, HIGHEST }
