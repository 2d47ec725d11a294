// Stand-ins for Play services FIDO's U2F parcel types under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package u2f

import android.net.Uri
import android.os.Parcelable
import app.credential.parcel.MultiTypeCreator
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue as ServedChannelIdValue
import java.util.ArrayList
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator kind 10. */
class ChannelIdValue(
    @JvmField val intField2: Int,
    @JvmField val stringField3: String?,
    @JvmField val stringField4: String?
) :
    ParcelRecord(intArrayOf(2, 3, 4), intField2, stringField3, stringField4) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(10) as Parcelable.Creator<ChannelIdValue>

        /** Hands on to the served ChannelIdValue's type lookup. */
        @JvmStatic
        @Throws(ServedChannelIdValue.UnsupportedChannelIdValueTypeException::class)
        fun typeFromValue(value: Int) =
            ChannelIdValueType(ServedChannelIdValue.toChannelIdValueType(value))
    }
}

/** Read by MultiTypeCreator kind 14. */
class RegisterRequestParams(
    @JvmField val integerValue: Int?,
    @JvmField val doubleValue: Double?,
    @JvmField val uri: Uri?,
    @JvmField val responses: ArrayList<*>?,
    @JvmField val signRequests: ArrayList<*>?,
    @JvmField val channelIdValue: ChannelIdValue?,
    @JvmField val text: String?
) :
    ParcelRecord(
        intArrayOf(2, 3, 4, 5, 6, 7, 8),
        integerValue, doubleValue, uri, responses, signRequests, channelIdValue, text
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(14) as Parcelable.Creator<RegisterRequestParams>
    }
}

/** Read by MultiTypeCreator kind 13. */
class ResponseData(
    @JvmField val stringField2: String?,
    @JvmField val stringField4: String?,
    @JvmField val intField1: Int,
    @JvmField val bytes: ByteArray?
) :
    ParcelRecord(intArrayOf(2, 4, 1, 3), stringField2, stringField4, intField1, bytes) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(13) as Parcelable.Creator<ResponseData>
    }
}

/** Read by MultiTypeCreator kind 15. */
class SignRequestData(
    @JvmField val transportInfo: TransportInfo?,
    @JvmField val stringField3: String?,
    @JvmField val stringField4: String?
) :
    ParcelRecord(intArrayOf(2, 3, 4), transportInfo, stringField3, stringField4) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(15) as Parcelable.Creator<SignRequestData>
    }
}

/** Read by MultiTypeCreator kind 16. */
class SignRequestParams(
    @JvmField val integerValue: Int?,
    @JvmField val doubleValue: Double?,
    @JvmField val uri: Uri?,
    @JvmField val bytes: ByteArray?,
    @JvmField val signRequests: ArrayList<*>?,
    @JvmField val channelIdValue: ChannelIdValue?,
    @JvmField val text: String?
) :
    ParcelRecord(
        intArrayOf(2, 3, 4, 5, 6, 7, 8),
        integerValue, doubleValue, uri, bytes, signRequests, channelIdValue, text
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(16) as Parcelable.Creator<SignRequestParams>
    }
}

/** Read by MultiTypeCreator kind 11. */
class TransportInfo(
    @JvmField val intField1: Int,
    @JvmField val bytes: ByteArray?,
    @JvmField val text: String?,
    @JvmField val transports: ArrayList<*>?
) :
    ParcelRecord(intArrayOf(1, 2, 3, 4), intField1, bytes, text, transports) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(11) as Parcelable.Creator<TransportInfo>
    }
}
