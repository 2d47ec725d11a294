// kotlin.ranges.IntRange under the renamed name the regex code uses.
package ranges

typealias IndexRange = IntRange
