// Stand-in for Firebase's DefaultUserAgentPublisher (renamed): the user agent made of the
// registered library versions.
package versions

class UserAgentProvider(private val versions: Set<VersionEntry>, private val registry: VersionRegistry?) {
    val userAgent: String
        get() = (versions + registry?.versions.orEmpty()).joinToString(" ") { "${it.name}/${it.version}" }
}
