// Stand-ins for Play services auth's parcel types under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package app.account

import android.accounts.Account
import android.os.Parcelable
import app.parcel2.MultiTypeCreator
import java.util.ArrayList
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator kind 3. */
class AccountInfo(
    @JvmField val version: Int,
    @JvmField val number: Int,
    @JvmField val label: String?,
    @JvmField val account: Account?
) :
    ParcelRecord(intArrayOf(1, 2, 3, 4), version, number, label, account) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(3) as Parcelable.Creator<AccountInfo>
    }
}

/** Read by MultiTypeCreator kind 4. */
class ProgressBatch(@JvmField val items: ArrayList<ProgressInfo>?, @JvmField val version: Int) :
    ParcelRecord(intArrayOf(2, 1), items, version) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(4) as Parcelable.Creator<ProgressBatch>
    }
}

/** Read by MultiTypeCreator kind 2. */
class ProgressInfo(
    @JvmField val version: Int,
    @JvmField val time: Long,
    @JvmField val label: String?,
    @JvmField val kind: Int,
    @JvmField val index: Int,
    @JvmField val extra: String?
) :
    ParcelRecord(intArrayOf(1, 2, 3, 4, 5, 6), version, time, label, kind, index, extra) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(2) as Parcelable.Creator<ProgressInfo>
    }
}
