/*
 * API operation that, under the session's lock, installs the caller's API client on the session's
 * client holder, submits an AdConfig on the session's event bus, and then clears the holder. The
 * callback is held weakly. If it has been collected, or if the submission throws anything but
 * IllegalArgumentException, the op completes with a failed ApiResult carrying status 2100.
 */
package app.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.api.Result;

import java.lang.ref.WeakReference;

import app.adapter.BaseApiOp;
import castcore.CastContext;
import castcore.EventBus;
import handlers.AdConfig;

public final class ClientCallbackOp extends BaseApiOp {
    public AdConfig adConfig;
    public final CastSession session;
    public final CastSession client;
    public final WeakReference callbackRef;

    public ClientCallbackOp(CastSession client, com.google.android.gms.common.api.internal.O_2 callback) {
        super(callback, 1);
        this.session = client;
        this.client = client;
        this.callbackRef = new WeakReference(callback);
    }

    public final void execute(CastContext context) {
        EventBus eventBus = session.eventBus;
        // The AdConfig is built on the first execute and reused on later runs.
        if (adConfig == null) {
            adConfig = new AdConfig(this, 2);
        }
        eventBus.submit(adConfig);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new ApiResult(status, 0);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient api) {
        CastContext context = (CastContext) api;
        // Holding the lock across set, run and clear keeps another op on the same session from
        // seeing or replacing this apiClient mid-run.
        synchronized (client.lock) {
            n_2 apiClient = (n_2) this.callbackRef.get();
            if (apiClient != null) {
                this.client.clientHolder.apiClient = apiClient;
                try {
                    this.execute(context);
                } catch (IllegalArgumentException e) {
                    throw e;
                } catch (Throwable e) {
                    Status status = new Status(2100);
                    this.setResult(this.createFailedResult(status));
                }

                this.client.clientHolder.apiClient = null;
                return;
            }
            Status status = new Status(2100);
            this.setResult(this.createFailedResult(status));
        }
    }
}
