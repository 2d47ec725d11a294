/*
 * MediaResult that carries only the Status it was given: isSuccessful is always false, and
 * metadata, message and content id are always null. CreateChannelOp uses it for a failed channel
 * creation.
 */
package app.cast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Status;

public final class FailedResult implements MediaResult {
    public final Status status;

    public FailedResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final ApplicationMetadata getMetadata() {
        return null;
    }

    @Override
    public final String getMessage() {
        return null;
    }

    @Override
    public final String getContentId() {
        return null;
    }

    @Override
    public final boolean isSuccessful() {
        return false;
    }
}
