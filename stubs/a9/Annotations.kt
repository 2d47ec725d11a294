// Stand-in for kotlin-reflect's Annotations (obfuscated a9.h).
package a9

interface h
