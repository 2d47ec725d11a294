// Stand-in for Mp4Composer's logger (bundled, not served).
package media

class ComposerLogger(val level: Int)
