// Stand-in for Firestore's OrderBy (obfuscated, bundled; Firestore is not served). direction: 1
// ascending, 2 descending.
package app.remote.query

import app.remote.model.FieldPath

class OrderBy(val direction: Int, val field: FieldPath)
