// Stand-in for one of Play services FIDO2's authentication-extension parcel types (renamed) that
// no creator here reads: it carries no fields, and its creator reads an empty record.
package app.credential.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import parcelutil.ParcelRecord;

public final class ItemHolderB extends ParcelRecord {
    public static final Parcelable.Creator<ItemHolderB> CREATOR = new Parcelable.Creator<ItemHolderB>() {
        @Override
        public ItemHolderB createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            while (in.dataPosition() < end) SafeParcelReader.skipUnknownField(in, SafeParcelReader.readHeader(in));
            SafeParcelReader.ensureAtEnd(in, end);
            return new ItemHolderB();
        }

        @Override
        public ItemHolderB[] newArray(int size) {
            return new ItemHolderB[size];
        }
    };

    public ItemHolderB() {
        super(new int[0]);
    }
}
