// Stand-in for Firebase's LibraryVersion (renamed): one library's name and version.
package versions

class VersionEntry(val name: String, val version: String)
