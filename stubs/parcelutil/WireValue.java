// Base of the Play-services enum parcel stand-ins (not a library class itself): a value that
// travels as one bare string or int, as their creators read it.
package parcelutil;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class WireValue extends AbstractSafeParcelable {
    private final Object wire;

    protected WireValue(Object wire) {
        this.wire = wire;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (wire instanceof Integer) out.writeInt((Integer) wire);
        else out.writeString((String) wire);
    }
}
