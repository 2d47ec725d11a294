// Stand-in for the element type of kotlin's compareBy selector comparator (ItemComparator kind 2,
// bundled stdlib code under an obfuscated name).
package app.remote.entries

interface ListEntry
