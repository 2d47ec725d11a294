// Stand-in for a weak-reference holder of Mp4Composer (bundled, not served).
package holders

class ValueHolder(val value: Any?)
