/*
 * A plain holder for one bank-grid header.
 */
package app.remote.ui2

/** A group's header row in the bank grid, at adapter position [sectionedPosition]. */
class SectionHeader {
    var title: String = ""
    var sectionedPosition = 0

    /** How many items come before this group's first item; headers are sorted by it. */
    var firstPosition = 0
}
