// Stand-in for a Play services auth parcel type (renamed) that no creator here reads: it carries
// no fields, and its creator reads an empty record.
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import parcelutil.ParcelRecord;

public final class BankListener extends ParcelRecord {
    public static final Parcelable.Creator<BankListener> CREATOR = new Parcelable.Creator<BankListener>() {
        @Override
        public BankListener createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            while (in.dataPosition() < end) SafeParcelReader.skipUnknownField(in, SafeParcelReader.readHeader(in));
            SafeParcelReader.ensureAtEnd(in, end);
            return new BankListener();
        }

        @Override
        public BankListener[] newArray(int size) {
            return new BankListener[size];
        }
    };

    public BankListener() {
        super(new int[0]);
    }
}
