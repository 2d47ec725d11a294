/*
 * Result that pairs a Status with an int result code; getStatus returns the stored status for
 * every code, including the 0 that ClientCallbackOp passes on failure.
 */
package app.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;

public final class ApiResult implements Result {

    public final int resultCode;

    public final Status status;

    public ApiResult(Status status, int resultCode) {
        this.resultCode = resultCode;
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        switch (this.resultCode) {
            case 0:
                return this.status;
            default:
                return this.status;
        }
    }
}
