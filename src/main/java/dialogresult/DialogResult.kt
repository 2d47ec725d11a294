package dialogresult

import connection.Connection

/** An in-layout alert that has closed, handed to its result handler. */
class DialogResult(val dialog: Connection)
