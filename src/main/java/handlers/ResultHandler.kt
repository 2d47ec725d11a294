package handlers

/** The volume controller's resolve result: CallbackLambda kind 2 (ConnectingState or IdleState). */
typealias ResultHandler = app.connection.ui.CallbackLambda
