// Stand-in for Play services FIDO's COSEAlgorithmIdentifier under a renamed name; hands on to the served COSEAlgorithmIdentifier.
package app.credential.parcel;

import android.os.Parcelable;
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier;
import parcelutil.WireValue;

public final class AlgorithmLookup extends WireValue {
    public static final Parcelable.Creator<AlgorithmLookup> CREATOR = new MultiTypeCreator(2);

    public final COSEAlgorithmIdentifier value;

    public AlgorithmLookup(COSEAlgorithmIdentifier value) {
        super(value.toCoseValue());
        this.value = value;
    }

    public static AlgorithmLookup fromId(int id) throws COSEAlgorithmIdentifier.UnsupportedAlgorithmIdentifierException {
        return new AlgorithmLookup(COSEAlgorithmIdentifier.fromCoseValue(id));
    }
}
