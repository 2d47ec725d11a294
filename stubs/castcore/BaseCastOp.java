// Stand-in for Play services' API method base (BaseImplementation.ApiMethodImpl, renamed) for
// status-only Cast calls: a status set is kept as a result that holds it.
package castcore;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.api.Result;

import app.adapter.BaseApiOp;
import app.cast.ApiResult;

public abstract class BaseCastOp extends BaseApiOp {
    protected BaseCastOp(n_2 apiClient, int flags) {
        super(apiClient, flags);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new ApiResult(status, 0);
    }

    public final void setResult(Status status) {
        setResult(createFailedResult(status));
    }
}
