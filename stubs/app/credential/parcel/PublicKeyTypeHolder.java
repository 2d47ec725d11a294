// Stand-in for Play services FIDO's PublicKeyCredentialType under a renamed name; hands on to the served PublicKeyCredentialType.
package app.credential.parcel;

import android.os.Parcelable;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType;
import parcelutil.WireValue;

public final class PublicKeyTypeHolder extends WireValue {
    public static final Parcelable.Creator<PublicKeyTypeHolder> CREATOR = new TypedParcelCreator(11);

    public final PublicKeyCredentialType value;

    public PublicKeyTypeHolder(PublicKeyCredentialType value) {
        super(value.toString());
        this.value = value;
    }

    public static PublicKeyTypeHolder fromString(String s) throws PublicKeyCredentialType.UnsupportedPublicKeyCredTypeException {
        return new PublicKeyTypeHolder(PublicKeyCredentialType.fromString(s));
    }
}
