// Stand-in for Play services' API method base (BaseImplementation.ApiMethodImpl, renamed): keeps
// the result that is set.
package app.adapter;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public abstract class BaseApiOp {
    public final n_2 apiClient;
    public final int flags;
    public Result result;
    private ResultCallback<Result> callback;

    protected BaseApiOp(n_2 apiClient, int flags) {
        this.apiClient = apiClient;
        this.flags = flags;
    }

    public abstract Result createFailedResult(Status status);

    public abstract void doExecute(com.google.android.gms.common.api.Api.AnyClient api);

    /**
     * Calls the callback at once on this thread, where Play services posts it to a handler
     * instead.
     */
    public final void setResult(Result result) {
        this.result = result;
        if (callback != null) callback.onResult(result);
    }

    /** Tells [callback] of the result, now if it is set, else once it is. */
    public final void setResultCallback(ResultCallback<Result> callback) {
        this.callback = callback;
        if (result != null) callback.onResult(result);
    }
}
