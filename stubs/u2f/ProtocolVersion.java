// Stand-in for Play services FIDO's U2F ProtocolVersion under a renamed name; hands on to the served one.
package u2f;

import android.os.Parcelable;

import app.credential.parcel.MultiTypeCreator;
import parcelutil.WireValue;

public final class ProtocolVersion extends WireValue {
    public static final Parcelable.Creator<ProtocolVersion> CREATOR = new MultiTypeCreator(12);

    public final com.google.android.gms.fido.u2f.api.common.ProtocolVersion value;

    public ProtocolVersion(com.google.android.gms.fido.u2f.api.common.ProtocolVersion value) {
        super(value.toString());
        this.value = value;
    }

    public static ProtocolVersion fromString(String s) throws com.google.android.gms.fido.u2f.api.common.ProtocolVersion.UnsupportedProtocolException {
        return new ProtocolVersion(com.google.android.gms.fido.u2f.api.common.ProtocolVersion.fromString(s));
    }
}
