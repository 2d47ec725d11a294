package dialog

import connection.Connection

/** An in-layout alert about to show: handlers may add actions to its [dialog] first. */
class DialogRequest(val dialog: Connection)
