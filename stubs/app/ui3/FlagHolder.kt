// Stand-in for a Play services auth parcel (renamed) that travels as one bare int, 1 for true,
// read by app.parcel2.MultiTypeCreator kind 6.
@file:Suppress("UNCHECKED_CAST")

package app.ui3

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeCreator

class FlagHolder(@Suppress("UNUSED_PARAMETER") source: Parcel?) : Parcelable {
    @JvmField
    var flag = false

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(if (flag) 1 else 0)

    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(6) as Parcelable.Creator<FlagHolder>
    }
}
