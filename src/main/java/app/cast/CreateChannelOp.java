/*
 * Operation that asks the CastContext to create a channel for itself. If the context throws
 * IllegalStateException, the op completes with a FailedResult carrying status 2001. No result is
 * set here on success.
 */
package app.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.api.Result;

import app.adapter.BaseApiOp;
import castcore.CastContext;

public final class CreateChannelOp extends BaseApiOp {

    public CreateChannelOp(n_2 apiClient, int flags) {
        super(apiClient, flags);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient api) {
        CastContext client = (CastContext) api;
        try {
            client.createChannel(this);
            return;
        } catch (IllegalStateException e) {
            Status s2 = new Status(2001);
            this.setResult(this.createFailedResult(s2));
        }

    }

    @Override
    public final Result createFailedResult(Status status) {
        return new FailedResult(status);
    }
}
