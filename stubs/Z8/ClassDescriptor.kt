// Stand-in for kotlin-reflect's ClassDescriptor (obfuscated Z8.e).
package Z8

interface e
