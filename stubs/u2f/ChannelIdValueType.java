// Stand-in for Play services FIDO's U2F ChannelIdValueType under a renamed name; hands on to the served one.
package u2f;

import android.os.Parcelable;

import app.credential.parcel.MultiTypeCreator;
import parcelutil.WireValue;

public final class ChannelIdValueType extends WireValue {
    public static final Parcelable.Creator<ChannelIdValueType> CREATOR = new MultiTypeCreator(9);

    public final com.google.android.gms.fido.u2f.api.common.ChannelIdValue.ChannelIdValueType value;

    public ChannelIdValueType(com.google.android.gms.fido.u2f.api.common.ChannelIdValue.ChannelIdValueType value) {
        super(value.ordinal());
        this.value = value;
    }


}
