/*
 * Parcelable option holding a single connection type. It is compared and hashed by that int alone
 * and written to a Parcel as field 2 with a 4-byte header. toString names 0 STRONG and 2
 * INVISIBLE, and any other value, such as 1, prints UNKNOWN.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.a_2;

import java.util.Arrays;

import parcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class JoinOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<JoinOptions> CREATOR = new ParcelCreator(5);

    public final int connectionType;

    /**
     * The no-argument form uses type 0, which toString shows as STRONG.
     */
    public JoinOptions() {
        connectionType = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof JoinOptions)) return false;
        JoinOptions o = (JoinOptions) obj;
        return connectionType == o.connectionType;
    }

    @Override
    public final int hashCode() {
        // Hashing the one boxed int through Arrays.hashCode ties the hash to the same field that
        // equals compares.
        return Arrays.hashCode(new Object[]{Integer.valueOf(connectionType)});
    }

    @Override
    public final String toString() {
        String s;
        switch (connectionType) {
            case 0: s = "STRONG"; break;
            case 2: s = "INVISIBLE"; break;
            default: s = "UNKNOWN"; break;
        }
        return a_2.l("joinOptions(connectionType=", s, ")");
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int o = ParcelWriter.beginHeader(20293, dest);
        ParcelWriter.writeHeaderWithSize(dest, 2, 4);
        dest.writeInt(connectionType);
        ParcelWriter.finishHeader(o, dest);
    }

    public JoinOptions(int connectionType) {
        this.connectionType = connectionType;
    }
}
