/*
 * Value object for the state of an ad break: its start, duration, break id, content id and
 * position. Equality and the hash cover all five fields, and writeToParcel emits them as fields 2
 * to 6 in the constructor's parameter order.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

import castcore.CastUtils;
import castcore.Logger2;
import parcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AdBreakStatus extends AbstractSafeParcelable {
    public static final Logger2 LOG = new Logger2("AdBreakStatus");

    @NonNull public static final Parcelable.Creator<AdBreakStatus> CREATOR = new ParcelCreator(10);

    public final String contentId;
    public final long positionMs;
    public final long durationMs;
    public final String breakId;
    public final long startMs;

    /**
     * The parameter order differs from the field declaration order, and three of the parameters
     * are longs, so swapping startMs, durationMs or positionMs still compiles; callers must follow
     * this order.
     */
    public AdBreakStatus(long startMs, long durationMs, String breakId, String contentId, long positionMs) {
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.breakId = breakId;
        this.contentId = contentId;
        this.positionMs = positionMs;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdBreakStatus)) return false;
        AdBreakStatus i = (AdBreakStatus) o;
        return
            this.startMs == i.startMs &&
            this.durationMs == i.durationMs &&
            CastUtils.areEqual(this.breakId, i.breakId) &&
            CastUtils.areEqual(this.contentId, i.contentId) &&
            this.positionMs == i.positionMs;
    }

    public final int hashCode() {
        // The longs are boxed into an Object array so that Arrays.hashCode can mix them with the
        // two strings; a null string hashes as 0.
        return Arrays.hashCode(new Object[] {this.startMs, this.durationMs, this.breakId, this.contentId, this.positionMs});
    }

    public final void writeToParcel(Parcel out, int flags) {
        int i = ParcelWriter.beginHeader(20293, out);

        ParcelWriter.writeHeaderWithSize(out, 2, 8);
        out.writeLong(this.startMs);
        ParcelWriter.writeHeaderWithSize(out, 3, 8);
        out.writeLong(this.durationMs);
        ParcelWriter.writeString(out, 4, this.breakId, false);
        ParcelWriter.writeString(out, 5, this.contentId, false);
        ParcelWriter.writeHeaderWithSize(out, 6, 8);
        out.writeLong(this.positionMs);
        ParcelWriter.finishHeader(i, out);
    }
}
