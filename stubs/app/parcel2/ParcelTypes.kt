// Stand-ins for Play services auth's parcel types under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package app.parcel2

import android.os.Parcelable
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator kind 1. */
class ItemInfo(@JvmField val text: String?, @JvmField val number: Int) :
    ParcelRecord(intArrayOf(1, 2), text, number) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(1) as Parcelable.Creator<ItemInfo>
    }
}

/** Read by MultiTypeCreator kind 0. */
class StringPair(@JvmField val first: String?, @JvmField val second: String?) :
    ParcelRecord(intArrayOf(1, 2), first, second) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(0) as Parcelable.Creator<StringPair>
    }
}
