// Stand-in for Firestore's SQLite schema migration step (renamed): the store it migrates.
package migrations

class MigrationTask(val store: Any)
