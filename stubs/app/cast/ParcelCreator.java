// Stand-in for Play services Cast's parcel creators (obfuscated): kind 4 reads AdBreakClipInfo,
// 5 JoinOptions and 10 AdBreakStatus, in the safe-parcel layout their writeToParcel writes.
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        long l2 = 0, l3 = 0, l4 = 0, l6 = 0;
        String s3 = null, s4 = null, s5 = null;
        String[] ids = null;
        int i2 = 0;
        boolean b5 = false, b7 = false, b8 = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int id = SafeParcelReader.getFieldId(header);
            if (kind == 5 && id == 2) i2 = SafeParcelReader.readInt(in, header);
            else if (kind == 5) SafeParcelReader.skipUnknownField(in, header);
            else if (id == 2) l2 = SafeParcelReader.readLong(in, header);
            else if (id == 3 && kind == 4) s3 = SafeParcelReader.createString(in, header);
            else if (id == 3) l3 = SafeParcelReader.readLong(in, header);
            else if (id == 4 && kind == 4) l4 = SafeParcelReader.readLong(in, header);
            else if (id == 4) s4 = SafeParcelReader.createString(in, header);
            else if (id == 5 && kind == 4) b5 = SafeParcelReader.readBoolean(in, header);
            else if (id == 5) s5 = SafeParcelReader.createString(in, header);
            else if (id == 6 && kind == 4) ids = SafeParcelReader.createStringArray(in, header);
            else if (id == 6) l6 = SafeParcelReader.readLong(in, header);
            else if (id == 7 && kind == 4) b7 = SafeParcelReader.readBoolean(in, header);
            else if (id == 8 && kind == 4) b8 = SafeParcelReader.readBoolean(in, header);
            else SafeParcelReader.skipUnknownField(in, header);
        }
        SafeParcelReader.ensureAtEnd(in, end);
        // Any kind other than 4 and 5 builds an AdBreakStatus, so an unexpected number still
        // yields that type. In Play services, each of these types has its own creator instead of
        // one shared creator chosen by a number.
        switch (kind) {
            case 4: return new AdBreakClipInfo(l2, s3, l4, b5, ids, b7, b8);
            case 5: return new JoinOptions(i2);
            default: return new AdBreakStatus(l2, l3, s4, s5, l6);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 4: return new AdBreakClipInfo[size];
            case 5: return new JoinOptions[size];
            default: return new AdBreakStatus[size];
        }
    }
}
