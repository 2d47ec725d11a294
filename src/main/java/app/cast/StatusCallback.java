/*
 * Completion callback for a message sent by a kind 0 DetectedDevice. It keeps the request id so
 * that a failed send can be reported to each MessageListener on the owning session's event bus.
 */
package app.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.List;

import castcore.MessageListener;

public final class StatusCallback implements ResultCallback<Result> {
    public final DetectedDevice session;
    public final long requestId;

    public StatusCallback(DetectedDevice session, long requestId) {
        this.session = session;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(Result result) {
        Status status = result.getStatus();
        // Listeners hear of it only when the send failed; they get the status code and no payload.
        if (!status.isSuccess()) {
            // The device's owner must be a CastSession, as the session constructor of
            // DetectedDevice sets; anything else throws ClassCastException.
            CastSession owner = (CastSession) session.owner;
            for (MessageListener listener : (List<MessageListener>) owner.eventBus.listeners) {
                listener.onRequestComplete(requestId, status.getStatusCode(), null);
            }
        }
    }
}
