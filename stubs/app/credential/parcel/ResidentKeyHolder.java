// Stand-in for Play services FIDO's ResidentKeyRequirement under a renamed name; hands on to the served ResidentKeyRequirement.
package app.credential.parcel;

import android.os.Parcelable;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement;
import parcelutil.WireValue;

public final class ResidentKeyHolder extends WireValue {
    public static final Parcelable.Creator<ResidentKeyHolder> CREATOR = new TypedParcelCreator(13);

    public final ResidentKeyRequirement value;

    public ResidentKeyHolder(ResidentKeyRequirement value) {
        super(value.toString());
        this.value = value;
    }

    public static ResidentKeyHolder fromString(String s) throws ResidentKeyRequirement.UnsupportedResidentKeyRequirementException {
        return new ResidentKeyHolder(ResidentKeyRequirement.fromString(s));
    }
}
