// Stand-ins for Play services auth's parcel types under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package app.data

import android.app.PendingIntent
import android.os.Parcelable
import app.parcel2.MultiTypeCreator
import java.util.ArrayList
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator kind 7. */
class ChoiceSet(
    @JvmField val present: HashSet<Int>?,
    @JvmField val version: Int,
    @JvmField val entries: ArrayList<MixedInfo>?,
    @JvmField val count: Int,
    @JvmField val group: ListGroup?
) :
    ParcelRecord(intArrayOf(-1, 1, 2, 3, 4), present, version, entries, count, group) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(7) as Parcelable.Creator<ChoiceSet>
    }
}

/** Read by MultiTypeCreator kind 10. */
class DataBundle(
    @JvmField val present: HashSet<Int>?,
    @JvmField val version: Int,
    @JvmField val text: String?,
    @JvmField val code: Int,
    @JvmField val bytes: ByteArray?,
    @JvmField val intent: PendingIntent?,
    @JvmField val status: StatusInfo?
) :
    ParcelRecord(
        intArrayOf(-1, 1, 2, 3, 4, 5, 6),
        present, version, text, code, bytes, intent, status
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(10) as Parcelable.Creator<DataBundle>
    }
}

/** Read by MultiTypeCreator kind 8. */
class ListGroup(
    @JvmField val typ: Int,
    @JvmField val firstList: ArrayList<String>?,
    @JvmField val secondList: ArrayList<String>?,
    @JvmField val thirdList: ArrayList<String>?,
    @JvmField val fourthList: ArrayList<String>?,
    @JvmField val fifthList: ArrayList<String>?
) :
    ParcelRecord(
        intArrayOf(1, 2, 3, 4, 5, 6),
        typ, firstList, secondList, thirdList, fourthList, fifthList
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(8) as Parcelable.Creator<ListGroup>
    }
}

/** Read by MultiTypeCreator kind 9. */
class MixedInfo(
    @JvmField val present: HashSet<Int>?,
    @JvmField val version: Int,
    @JvmField val bundle: DataBundle?,
    @JvmField val firstText: String?,
    @JvmField val secondText: String?,
    @JvmField val thirdText: String?
) :
    ParcelRecord(
        intArrayOf(-1, 1, 2, 3, 4, 5),
        present, version, bundle, firstText, secondText, thirdText
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(9) as Parcelable.Creator<MixedInfo>
    }
}

/** Read by MultiTypeCreator kind 11. */
class StatusInfo(
    @JvmField val version: Int,
    @JvmField val firstFlag: Boolean,
    @JvmField val time: Long,
    @JvmField val secondFlag: Boolean
) :
    ParcelRecord(intArrayOf(1, 2, 3, 4), version, firstFlag, time, secondFlag) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(11) as Parcelable.Creator<StatusInfo>
    }
}
