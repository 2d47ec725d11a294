// Stand-in for Play services' API method base (BaseImplementation.ApiMethodImpl, renamed): keeps
// the result that is set.
package app.adapter;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.api.q_2;

public abstract class BaseApiOp {
    public final n_2 apiClient;
    public final int flags;
    public q_2 result;
    private com.google.android.gms.common.api.r_2 callback;

    protected BaseApiOp(n_2 apiClient, int flags) {
        this.apiClient = apiClient;
        this.flags = flags;
    }

    public abstract q_2 createFailedResult(Status status);

    public abstract void doExecute(com.google.android.gms.common.api.b api);

    public final void setResult(q_2 result) {
        this.result = result;
        if (callback != null) callback.a(result);
    }

    /** Tells [callback] of the result, now if it is set, else once it is. */
    public final void setResultCallback(com.google.android.gms.common.api.r_2 callback) {
        this.callback = callback;
        if (result != null) callback.a(result);
    }
}
