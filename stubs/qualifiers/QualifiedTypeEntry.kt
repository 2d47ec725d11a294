// Stand-in for kotlin-reflect's type-and-qualifiers entry used by type enhancement (renamed).
package qualifiers

class QualifiedTypeEntry(val type: Any?, val qualifiers: Any?, val parameter: Any?)
