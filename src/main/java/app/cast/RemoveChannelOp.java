/*
 * Operation that asks the CastContext to remove a channel for itself. An IllegalStateException
 * becomes status 2001, set directly as the op's result instead of through a wrapping result
 * object.
 */
package app.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;

import castcore.BaseCastOp;
import castcore.CastContext;

public final class RemoveChannelOp extends BaseCastOp {

    public RemoveChannelOp(n_2 apiClient, int flags) {
        super(apiClient, flags);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient api) {
        CastContext client = (CastContext) api;
        Status status;
        try {
            client.removeChannel(this);
        } catch (IllegalStateException e) {
            status = new Status(2001);
            this.setResult(status);
        }

    }
}
