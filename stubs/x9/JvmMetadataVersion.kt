// Stand-in for kotlin-reflect's JvmMetadataVersion (obfuscated x9.f): g the current version.
package x9

class f {
    companion object {
        @JvmField val g = f()
    }
}
