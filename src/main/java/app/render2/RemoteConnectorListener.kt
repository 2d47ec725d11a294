package app.render2

import connection.ConnectorListener

/** The connector listener of a remote of the given kind. */
class RemoteConnectorListener(val owner: Any, val kind: Int) : ConnectorListener
