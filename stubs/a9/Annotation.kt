// Stand-in for kotlin-reflect's JavaAnnotation (obfuscated a9.b).
package a9

interface b
