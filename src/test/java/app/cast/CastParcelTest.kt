/*
 * Round-trips cast parcelables through a Parcel and checks their equality, JSON and string forms.
 */
package app.cast

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CastParcelTest {
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val p = Parcel.obtain()
        value.writeToParcel(p, 0)
        // This rewinds to the start so reading sees what was just written; the parcel is recycled
        // after the read.
        p.setDataPosition(0)
        return creator.createFromParcel(p).also { p.recycle() }
    }

    @Test
    fun castParcelablesWriteAndReadBack() {
        val clip = AdBreakClipInfo(15500, "b1", 3000, true, arrayOf("c1", "c2"), false, true)
        assertEquals(clip, roundTrip(clip, AdBreakClipInfo.CREATOR))
        // The 15500 position comes out in seconds: 15500 / 1000 = 15.5.
        assertEquals(15.5, clip.toJson().getDouble("position"), 0.0)
        val status = AdBreakStatus(1, 2, "b1", "content", 5)
        assertEquals(status, roundTrip(status, AdBreakStatus.CREATOR))
        val join = roundTrip(JoinOptions(2), JoinOptions.CREATOR)
        // Connection type 2 prints as INVISIBLE.
        assertEquals("joinOptions(connectionType=INVISIBLE)", join.toString())
        assertEquals(3, AdBreakStatus.CREATOR.newArray(3).size)
    }
}
