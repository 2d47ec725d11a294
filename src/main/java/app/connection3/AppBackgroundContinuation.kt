/*
 * Handles the app moving to the background: stores the background action as the state, then posts
 * a connection failure with the lost-connection text.
 */
package app.connection3

import app.connection.state.ConnectionAction
import app.connection.state.ConnectionFailed
import com.bravovik.SkyDERemote.R

internal fun appBackgroundContinuation(viewModel: ConnectionViewModel) {
    val intErrMsg = viewModel.context().getString(R.string.lost_connection)
    viewModel.setState(ConnectionActionState(ConnectionAction.APP_WENT_TO_BACKGROUND))
    viewModel.postEvent(ConnectionFailed(Exception(intErrMsg)))
}
