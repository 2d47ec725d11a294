// Stand-ins for Play services FIDO2 / U2F parcel types under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package app.credential.parcel

import android.net.Uri
import android.os.Parcelable
import com.google.android.gms.fido.common.Transport
import java.util.ArrayList
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator kind 1. */
class AltCompositePayload(
    @JvmField val payload: PayloadB?,
    @JvmField val uri: Uri?,
    @JvmField val bytes: ByteArray?
) :
    ParcelRecord(intArrayOf(2, 3, 4), payload, uri, bytes) {
    companion object {
        /**
         * The creator is a shared one chosen by kind number, while in Play services each
         * safe-parcelable type has its own creator. The same holds for every CREATOR below.
         */
        @JvmField
        val CREATOR = MultiTypeCreator(1) as Parcelable.Creator<AltCompositePayload>
    }
}

/** Read by TypedParcelCreator kind 22. */
class BottomChoiceDialog(
    @JvmField val a: SingleStringHolder?,
    @JvmField val b: ListHolder?,
    @JvmField val c: OptionFlagHolder?,
    @JvmField val d: ItemHolderB?,
    @JvmField val e: LongHolder?,
    @JvmField val f: ToggleHolder?,
    @JvmField val g: FlagHolder?,
    @JvmField val h2: StringHolder?,
    @JvmField val i2: SwitchHolder?,
    @JvmField val j: ByteArraysHolder?
) :
    ParcelRecord(intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11), a, b, c, d, e, f, g, h2, i2, j) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(22) as Parcelable.Creator<BottomChoiceDialog>
    }
}

/** Read by TypedParcelCreator kind 4. */
class ByteArraysHolder(@JvmField val v: Array<ByteArray>?) :
    ParcelRecord(intArrayOf(1), v) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(4) as Parcelable.Creator<ByteArraysHolder>
    }
}

/** Read by TypedParcelCreator kind 25. */
class ByteFlagHolder(@JvmField val a: ByteArray?, @JvmField val b: Boolean) :
    ParcelRecord(intArrayOf(2, 1), a, b) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(25) as Parcelable.Creator<ByteFlagHolder>
    }
}

/** Read by TypedParcelCreator kind 24. */
class BytePairHolder(@JvmField val a: ByteArray?, @JvmField val b: ByteArray?) :
    ParcelRecord(intArrayOf(1, 2), a, b) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(24) as Parcelable.Creator<BytePairHolder>
    }
}

/** Read by TypedParcelCreator kind 12. */
class ClassifierRef(
    @JvmField val b: String?,
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val a: ByteArray?
) :
    ParcelRecord(intArrayOf(3, 4, 5, 2), b, c, d, a) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(12) as Parcelable.Creator<ClassifierRef>
    }
}

/** Read by TypedParcelCreator kind 26. */
class ClientListener(
    @JvmField val a: ByteArray?,
    @JvmField val b: ByteArray?,
    @JvmField val c: ByteArray?,
    @JvmField val d: ByteArray?,
    @JvmField val e: ByteArray?
) :
    ParcelRecord(intArrayOf(2, 3, 4, 5, 6), a, b, c, d, e) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(26) as Parcelable.Creator<ClientListener>
    }
}

/** Read by MultiTypeCreator kind 0. */
class CompositePayload(
    @JvmField val payload: PayloadA?,
    @JvmField val uri: Uri?,
    @JvmField val bytes: ByteArray?
) :
    ParcelRecord(intArrayOf(2, 3, 4), payload, uri, bytes) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(0) as Parcelable.Creator<CompositePayload>
    }
}

/** Read by TypedParcelCreator kind 6. */
class ConfigHolder(
    @JvmField val a: String?,
    @JvmField val b: String?,
    @JvmField val c: ByteArray?,
    @JvmField val d: ItemAdapter?,
    @JvmField val e: ClientListener?,
    @JvmField val f: LazyClassState?,
    @JvmField val g: ItemInfo?,
    @JvmField val h2: String?
) :
    ParcelRecord(intArrayOf(1, 2, 3, 4, 5, 6, 7, 8), a, b, c, d, e, f, g, h2) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(6) as Parcelable.Creator<ConfigHolder>
    }
}

/** Read by TypedParcelCreator default kind. */
class ContinuationImpl(
    @JvmField val a: String?,
    @JvmField val b: Boolean?,
    @JvmField val c: String?,
    @JvmField val d: String?
) :
    ParcelRecord(intArrayOf(2, 3, 4, 5), a, b, c, d) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(-1) as Parcelable.Creator<ContinuationImpl>
    }
}

/** Read by MultiTypeCreator kind 5. */
class FlagHolder(@JvmField val flag: Boolean) :
    ParcelRecord(intArrayOf(1), flag) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(5) as Parcelable.Creator<FlagHolder>
    }
}

/** Read by TypedParcelCreator kind 23. */
class FlagHolderC(@JvmField val v: Boolean) :
    ParcelRecord(intArrayOf(1), v) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(23) as Parcelable.Creator<FlagHolderC>
    }
}

/** Read by TypedParcelCreator kind 27. */
class ItemAdapter(
    @JvmField val a: ByteArray?,
    @JvmField val b: ByteArray?,
    @JvmField val c: ByteArray?,
    @JvmField val d: Array<String>?
) :
    ParcelRecord(intArrayOf(2, 3, 4, 5), a, b, c, d) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(27) as Parcelable.Creator<ItemAdapter>
    }
}

/** Read by TypedParcelCreator kind 20. */
class ItemHolder(@JvmField val a: Int, @JvmField val b: Short, @JvmField val c: Short) :
    ParcelRecord(intArrayOf(1, 2, 3), a, b, c) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(20) as Parcelable.Creator<ItemHolder>
    }
}

/** Read by TypedParcelCreator kind 21. */
class ItemInfo(
    @JvmField val a: ItemListHolder?,
    @JvmField val b: BytePairHolder?,
    @JvmField val c: FlagHolderC?,
    @JvmField val d: ByteFlagHolder?
) :
    ParcelRecord(intArrayOf(1, 2, 3, 4), a, b, c, d) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(21) as Parcelable.Creator<ItemInfo>
    }
}

/** Read by TypedParcelCreator kind 18. */
class ItemListHolder(@JvmField val v: ArrayList<ItemHolder>?) :
    ParcelRecord(intArrayOf(1), v) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(18) as Parcelable.Creator<ItemListHolder>
    }
}

/** Read by TypedParcelCreator kind 28. */
class LazyClassState(@JvmField val a: Int, @JvmField val b: String?, @JvmField val c: Int) :
    ParcelRecord(intArrayOf(2, 3, 4), a, b, c) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(28) as Parcelable.Creator<LazyClassState>
    }
}

/** Read by MultiTypeCreator kind 4. */
class ListHolder(@JvmField val records: ArrayList<*>?) :
    ParcelRecord(intArrayOf(1), records) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(4) as Parcelable.Creator<ListHolder>
    }
}

/** Read by TypedParcelCreator kind 0. */
class LongHolder(@JvmField val v: Long) :
    ParcelRecord(intArrayOf(1), v) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(0) as Parcelable.Creator<LongHolder>
    }
}

/** Read by TypedParcelCreator kind 16. */
class OptionFlagHolder(@JvmField val v: Boolean) :
    ParcelRecord(intArrayOf(1), v) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(16) as Parcelable.Creator<OptionFlagHolder>
    }
}

/** Read by TypedParcelCreator kind 10. */
class ParcelCreator(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: String?) :
    ParcelRecord(intArrayOf(2, 3, 4), a, b, c) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(10) as Parcelable.Creator<ParcelCreator>
    }
}

/** Read by TypedParcelCreator kind 5. */
class PayloadA(
    @JvmField val a: ParcelCreator?,
    @JvmField val b: ClassifierRef?,
    @JvmField val c: ByteArray?,
    @JvmField val d: ArrayList<ReflectMethod>?,
    @JvmField val e: Double?,
    @JvmField val f: ArrayList<TransportHolder>?,
    @JvmField val g: ContinuationImpl?,
    @JvmField val h2: Int?,
    @JvmField val i2: StringPairHolder?,
    @JvmField val j: String?,
    @JvmField val k: BottomChoiceDialog?
) :
    ParcelRecord(
        intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12),
        a, b, c, d, e, f, g, h2, i2, j, k
    ) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(5) as Parcelable.Creator<PayloadA>
    }
}

/** Read by TypedParcelCreator kind 9. */
class PayloadB(
    @JvmField val a: ByteArray?,
    @JvmField val b: Double?,
    @JvmField val c: String?,
    @JvmField val d: ArrayList<TransportHolder>?,
    @JvmField val e: Int?,
    @JvmField val f: StringPairHolder?,
    @JvmField val g: String?,
    @JvmField val h2: BottomChoiceDialog?,
    @JvmField val i2: Long?
) :
    ParcelRecord(intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10), a, b, c, d, e, f, g, h2, i2) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(9) as Parcelable.Creator<PayloadB>
    }
}

/** Read by TypedParcelCreator kind 8. */
class ReflectMethod(@JvmField val a: String?, @JvmField val b: Int?) :
    ParcelRecord(intArrayOf(2, 3), a, b) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(8) as Parcelable.Creator<ReflectMethod>
    }
}

/** Read by MultiTypeCreator kind 7. */
class SingleStringHolder(@JvmField val text: String?) :
    ParcelRecord(intArrayOf(2), text) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(7) as Parcelable.Creator<SingleStringHolder>
    }
}

/** Read by TypedParcelCreator kind 3. */
class StringHolder(@JvmField val v: String?) :
    ParcelRecord(intArrayOf(1), v) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(3) as Parcelable.Creator<StringHolder>
    }
}

/** Read by TypedParcelCreator kind 15. */
class StringPairHolder(@JvmField val a: String?, @JvmField val b: String?) :
    ParcelRecord(intArrayOf(2, 3), a, b) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(15) as Parcelable.Creator<StringPairHolder>
    }
}

/** Read by TypedParcelCreator kind 2. */
class SwitchHolder(@JvmField val v: Boolean) :
    ParcelRecord(intArrayOf(1), v) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(2) as Parcelable.Creator<SwitchHolder>
    }
}

/** Read by TypedParcelCreator kind 1. */
class ToggleHolder(@JvmField val v: Boolean) :
    ParcelRecord(intArrayOf(1), v) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(1) as Parcelable.Creator<ToggleHolder>
    }
}

/** Read by TypedParcelCreator kind 7. */
class TransportHolder(
    @JvmField val a: String?,
    @JvmField val b: ByteArray?,
    @JvmField val c: ArrayList<Transport>?
) :
    ParcelRecord(intArrayOf(2, 3, 4), a, b, c) {
    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(7) as Parcelable.Creator<TransportHolder>
    }
}

/** Read by MultiTypeCreator kind 3. */
class TripleBlobRecord(
    @JvmField val longField1: Long,
    @JvmField val bytesField2: ByteArray?,
    @JvmField val bytesField3: ByteArray?,
    @JvmField val bytesField4: ByteArray?
) :
    ParcelRecord(intArrayOf(1, 2, 3, 4), longField1, bytesField2, bytesField3, bytesField4) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(3) as Parcelable.Creator<TripleBlobRecord>
    }
}
