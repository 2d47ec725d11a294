// Stand-in for Play services' API method base (BaseImplementation.ApiMethodImpl, renamed) for
// status-only Cast calls: keeps the result that is set.
package castcore;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;

public abstract class BaseCastOp {
    public final n_2 apiClient;
    public final int flags;
    public Status result;

    protected BaseCastOp(n_2 apiClient, int flags) {
        this.apiClient = apiClient;
        this.flags = flags;
    }

    public abstract void doExecute(com.google.android.gms.common.api.b api);

    public final void setResult(Status result) {
        this.result = result;
    }
}
