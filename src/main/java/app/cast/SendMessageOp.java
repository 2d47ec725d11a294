/*
 * Operation carrying a namespace and a message. When run, it passes both, along with itself, to
 * CastContext.sendMessage, and an IllegalArgumentException or IllegalStateException becomes result
 * status 2001. DetectedDevice.sendMessage creates it with flags fixed at 1.
 */
package app.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;

import castcore.BaseCastOp;
import castcore.CastContext;

public final class SendMessageOp extends BaseCastOp {
    public final String message;
    public final String namespace;

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient api) {
        CastContext session = (CastContext) api;
        try {
            session.sendMessage(this.namespace, this.message, this);
        } catch (IllegalArgumentException | IllegalStateException e) {
            this.setResult(new Status(2001));
        }
    }

    public SendMessageOp(n_2 apiClient, String namespace, String message) {
        super(apiClient, 1);
        this.namespace = namespace;
        this.message = message;
    }
}
