// Stand-in for a library reflection entry with a name (KeyComparator kind 3 casts it to NamedItem).
package app.entries

interface NamedEntry
