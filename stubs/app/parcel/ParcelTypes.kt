// Stand-ins for a Google Mobile Ads internal parcel record under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package app.parcel

import android.os.Parcelable
import app.credential.parcel.MultiTypeCreator
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator default kind. */
class LabelParcel(
    @JvmField val stringField1: String?,
    @JvmField val stringField2: String?,
    @JvmField val stringField3: String?
) :
    ParcelRecord(intArrayOf(1, 2, 3), stringField1, stringField2, stringField3) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(-1) as Parcelable.Creator<LabelParcel>
    }
}
