package messages

/** The status message event under the name ActionLambda uses. */
typealias UpdateMessageStatusStub = app.connection.state.UpdateMessageStatus
