// Stand-ins for a Google Mobile Ads internal parcel record under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package settings

import android.os.Parcelable
import app.credential.parcel.MultiTypeCreator
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator kind 8. */
class SettingsData(
    @JvmField val flagField2: Boolean,
    @JvmField val flagField3: Boolean,
    @JvmField val text: String?,
    @JvmField val flagField5: Boolean,
    @JvmField val floatValue: Float,
    @JvmField val intField7: Int,
    @JvmField val flagField8: Boolean,
    @JvmField val flagField9: Boolean,
    @JvmField val flagField10: Boolean
) :
    ParcelRecord(
        intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10),
        flagField2, flagField3, text, flagField5, floatValue, intField7, flagField8, flagField9, flagField10
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(8) as Parcelable.Creator<SettingsData>
    }
}
