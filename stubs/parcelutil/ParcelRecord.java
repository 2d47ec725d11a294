// Base of the Play-services parcel stand-ins (not a library class itself): writes a record's
// values in the safe-parcel layout, each under its field id, with the served SafeParcelWriter.
// Null values are left out, as the readers keep their defaults for absent fields.
package parcelutil;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public abstract class ParcelRecord extends AbstractSafeParcelable {
    private final int[] ids;
    private final Object[] values;

    protected ParcelRecord(int[] ids, Object... values) {
        this.ids = ids;
        this.values = values;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            Object v = values[i];
            if (v == null) continue;
            if (v instanceof String) SafeParcelWriter.writeString(out, id, (String) v, false);
            else if (v instanceof Boolean) SafeParcelWriter.writeBoolean(out, id, (Boolean) v);
            else if (v instanceof Short) SafeParcelWriter.writeShort(out, id, (Short) v);
            else if (v instanceof Integer) SafeParcelWriter.writeInt(out, id, (Integer) v);
            else if (v instanceof Long) SafeParcelWriter.writeLong(out, id, (Long) v);
            else if (v instanceof Float) SafeParcelWriter.writeFloat(out, id, (Float) v);
            else if (v instanceof Double) SafeParcelWriter.writeDouble(out, id, (Double) v);
            else if (v instanceof byte[]) SafeParcelWriter.writeByteArray(out, id, (byte[]) v, false);
            else if (v instanceof byte[][]) SafeParcelWriter.writeByteArrayArray(out, id, (byte[][]) v, false);
            else if (v instanceof String[]) SafeParcelWriter.writeStringArray(out, id, (String[]) v, false);
            else if (v instanceof Parcelable[]) SafeParcelWriter.writeTypedArray(out, id, (Parcelable[]) v, flags, false);
            else if (v instanceof Bundle) SafeParcelWriter.writeBundle(out, id, (Bundle) v, false);
            else if (v instanceof Parcelable) SafeParcelWriter.writeParcelable(out, id, (Parcelable) v, flags, false);
            else if (v instanceof IBinder) SafeParcelWriter.writeIBinder(out, id, (IBinder) v, false);
            else if (v instanceof List && !((List<?>) v).isEmpty() && ((List<?>) v).get(0) instanceof String) {
                // The writer is chosen by each value's runtime type rather than a declared field
                // type, unlike generated SafeParcelable code: a list goes to writeStringList only
                // when its first element is a String, so an empty list or one starting with null
                // is written with writeTypedList.
                SafeParcelWriter.writeStringList(out, id, (List<String>) v, false);
            } else if (v instanceof List) SafeParcelWriter.writeTypedList(out, id, (List<Parcelable>) v, false);
        }
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
