/*
 * Checks two Parcelable creator classes whose constructor takes a kind number that selects the
 * type they read. readsEveryKind builds every kind from -1 to 28 and feeds each one either its
 * writer from bare or an empty object header. It then requires that the element type of newArray
 * equals the class read. roundTrip writes a value and reads it back through one chosen creator, so
 * the field checks cover both writing and reading.
 */
package app.credential.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import u2f.ChannelIdValue
import u2f.RegisterRequestParams

@RunWith(RobolectricTestRunner::class)
class CredentialCreatorsTest {
    /**
     * The data position is reset to 0 after writing; otherwise the creator would start reading at
     * the end.
     */
    private fun parcel(write: (Parcel) -> Unit) = Parcel.obtain().apply { write(this); setDataPosition(0) }
    /**
     * Writes an object header and closes it with no fields, so every field reads as its default.
     */
    private val empty = { p: Parcel -> SafeParcelWriter.finishObjectHeader(p, SafeParcelWriter.beginObjectHeader(p)) }

    /** Every kind, the default one (-1) included, reads the type its newArray makes. */
    private fun readsEveryKind(make: (Int) -> Parcelable.Creator<*>, bare: Map<Int, (Parcel) -> Unit>) {
        // -1..28 covers 30 kinds.
        for (kind in -1..28) {
            val creator = make(kind)
            // Kinds that need a value to read, such as a string or an int, get it from bare; every
            // other kind reads the empty object.
            val read = creator.createFromParcel(parcel(bare[kind] ?: empty))!!
            val array = creator.newArray(2)
            assertEquals(2, array.size)
            // The kind number heads the failure message, so a mismatch names the kind that caused
            // it.
            assertEquals("kind $kind", array.javaClass.componentType, read.javaClass)
        }
    }

    /**
     * The cast to T is unchecked, so a wrong creator surfaces as a ClassCastException only where
     * the result is used as T.
     */
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<*>): T =
        @Suppress("UNCHECKED_CAST") (creator.createFromParcel(parcel { value.writeToParcel(it, 0) }) as T)

    @Test
    fun typedCreatorReadsEveryKindAndItsFields() {
        readsEveryKind(::TypedParcelCreator, mapOf(
            11 to { p -> p.writeString("public-key") }, 13 to { p -> p.writeString("preferred") },
            14 to { p -> p.writeString("present") }, 17 to { p -> p.writeString("required") },
            19 to { p -> p.writeString("none") }))
        val options = PayloadA(ParcelCreator("rp", "Relying party", null), null, byteArrayOf(1, 2),
            arrayListOf(ReflectMethod("public-key", -7)), 30.0, null, null, 5, null, "hint", null)
        // Kind 5 reads PayloadA and kind 20 reads ItemHolder; the null fields must survive the
        // trip without breaking the read.
        val back: PayloadA = roundTrip(options, TypedParcelCreator(5))
        assertEquals("Relying party", back.a!!.b)
        assertArrayEquals(byteArrayOf(1, 2), back.c)
        assertEquals(-7, back.d!![0].b)
        assertEquals(30.0, back.e!!, 0.0)
        assertEquals("hint", back.j)
        val item: ItemHolder = roundTrip(ItemHolder(1, 2, 3), TypedParcelCreator(20))
        assertEquals(3.toShort(), item.c)
    }

    @Test
    fun multiTypeCreatorReadsEveryKindAndItsFields() {
        readsEveryKind(::MultiTypeCreator, mapOf(
            2 to { p -> p.writeInt(-7) }, 6 to { p -> p.writeInt(ErrorCode.UNKNOWN_ERR.code) },
            9 to { p -> p.writeInt(1) }, 12 to { p -> p.writeString("U2F_V2") }))
        val params = RegisterRequestParams(7, 2.5, null, arrayListOf<Any>(), arrayListOf<Any>(), ChannelIdValue(1, "cid", null), "hint")
        // Kind 14 of MultiTypeCreator reads RegisterRequestParams, including its nested
        // ChannelIdValue.
        val back: RegisterRequestParams = roundTrip(params, MultiTypeCreator(14))
        assertEquals(7, back.integerValue)
        assertEquals("cid", back.channelIdValue!!.stringField3)
        assertEquals("hint", back.text)
    }
}
