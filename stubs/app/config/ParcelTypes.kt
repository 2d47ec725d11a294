// Stand-ins for Play services auth's parcel types under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package app.config

import android.os.Parcelable
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import app.parcel2.MultiTypeCreator
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator kind 14. */
class ConfigRequest(
    @JvmField val version: Int,
    @JvmField val firstFlag: Boolean,
    @JvmField val types: Array<String>?,
    @JvmField val firstConfig: CredentialPickerConfig?,
    @JvmField val secondConfig: CredentialPickerConfig?,
    @JvmField val secondFlag: Boolean,
    @JvmField val firstText: String?,
    @JvmField val secondText: String?,
    @JvmField val thirdFlag: Boolean
) :
    ParcelRecord(
        intArrayOf(1000, 1, 2, 3, 4, 5, 6, 7, 8),
        version, firstFlag, types, firstConfig, secondConfig, secondFlag, firstText,
        secondText, thirdFlag
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(14) as Parcelable.Creator<ConfigRequest>
    }
}
