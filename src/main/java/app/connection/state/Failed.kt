/*
 * Data value for a failure exception, with a retry flag that defaults to false.
 */
package app.connection.state

data class Failed(var exception: Exception, var tryAgain: Boolean = false) : DataValue()
