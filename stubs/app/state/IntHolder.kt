// Stand-in for a Play services auth parcel (renamed) that travels as one bare boxed Integer
// (Parcel.writeValue), read by app.parcel2.MultiTypeCreator kind 5.
@file:Suppress("UNCHECKED_CAST")

package app.state

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeCreator

class IntHolder(@Suppress("UNUSED_PARAMETER") source: Parcel?) : Parcelable {
    @JvmField
    var value: Int? = null

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeValue(value)

    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(5) as Parcelable.Creator<IntHolder>
    }
}
