// Stand-in for a Play-services range type (KeyComparator kind 7).
package app.ranges

class Range(val start: Int, val end: Int)
