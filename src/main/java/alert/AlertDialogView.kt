package alert

/** The in-layout alert dialog under the name the search screen uses. */
typealias AlertDialogView = connection.Connection
