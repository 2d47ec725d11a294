// Stand-ins for Google Mobile Ads' internal parcel records under renamed names: each keeps the fields its
// creator reads and writes them back in that layout (ParcelRecord).
@file:Suppress("UNCHECKED_CAST")

package records

import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import app.credential.parcel.MultiTypeCreator
import java.util.ArrayList
import parcelutil.ParcelRecord

/** Read by MultiTypeCreator kind 20. */
class BinderEnvelope(
    @JvmField val intField1: Int,
    @JvmField val stringField2: String?,
    @JvmField val stringField3: String?,
    @JvmField val envelope: BinderEnvelope?,
    @JvmField val binder: IBinder?
) :
    ParcelRecord(
        intArrayOf(1, 2, 3, 4, 5),
        intField1, stringField2, stringField3, envelope, binder
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(20) as Parcelable.Creator<BinderEnvelope>
    }
}

/** Read by MultiTypeCreator kind 25. */
class ConfigRecord(
    @JvmField val stringField2: String?,
    @JvmField val intField3: Int,
    @JvmField val intField4: Int,
    @JvmField val flagField5: Boolean,
    @JvmField val intField6: Int,
    @JvmField val intField7: Int,
    @JvmField val nested: Array<ConfigRecord>?,
    @JvmField val flagField9: Boolean,
    @JvmField val flagField10: Boolean,
    @JvmField val flagField11: Boolean,
    @JvmField val flagField12: Boolean,
    @JvmField val flagField13: Boolean,
    @JvmField val flagField14: Boolean,
    @JvmField val flagField15: Boolean,
    @JvmField val flagField16: Boolean
) :
    ParcelRecord(
        intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16),
        stringField2, intField3, intField4, flagField5, intField6, intField7, nested,
        flagField9, flagField10, flagField11, flagField12, flagField13, flagField14,
        flagField15, flagField16
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(25) as Parcelable.Creator<ConfigRecord>
    }
}

/** Read by MultiTypeCreator kind 24. */
class DetailedRecord(
    @JvmField val intField1: Int,
    @JvmField val longField2: Long,
    @JvmField val bundleField3: Bundle?,
    @JvmField val intField4: Int,
    @JvmField val listField5: ArrayList<*>?,
    @JvmField val flagField6: Boolean,
    @JvmField val intField7: Int,
    @JvmField val flagField8: Boolean,
    @JvmField val stringField9: String?,
    @JvmField val holder: StringHolder?,
    @JvmField val location: Location?,
    @JvmField val stringField12: String?,
    @JvmField val bundleField13: Bundle?,
    @JvmField val bundleField14: Bundle?,
    @JvmField val listField15: ArrayList<*>?,
    @JvmField val stringField16: String?,
    @JvmField val stringField17: String?,
    @JvmField val flagField18: Boolean,
    @JvmField val pair: NamedPair?,
    @JvmField val intField20: Int,
    @JvmField val stringField21: String?,
    @JvmField val listField22: ArrayList<*>?,
    @JvmField val intField23: Int,
    @JvmField val stringField24: String?,
    @JvmField val intField25: Int,
    @JvmField val longField26: Long
) :
    ParcelRecord(
        intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
        21, 22, 23, 24, 25, 26),
        intField1, longField2, bundleField3, intField4, listField5, flagField6, intField7,
        flagField8, stringField9, holder, location, stringField12, bundleField13,
        bundleField14, listField15, stringField16, stringField17, flagField18, pair,
        intField20, stringField21, listField22, intField23, stringField24, intField25,
        longField26
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(24) as Parcelable.Creator<DetailedRecord>
    }
}

/** Read by MultiTypeCreator kind 27. */
class ExtendedEntry(
    @JvmField val stringField1: String?,
    @JvmField val longField2: Long,
    @JvmField val envelope: BinderEnvelope?,
    @JvmField val bundle: Bundle?,
    @JvmField val stringField5: String?,
    @JvmField val stringField6: String?,
    @JvmField val stringField7: String?,
    @JvmField val stringField8: String?
) :
    ParcelRecord(
        intArrayOf(1, 2, 3, 4, 5, 6, 7, 8),
        stringField1, longField2, envelope, bundle, stringField5, stringField6,
        stringField7, stringField8
    ) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(27) as Parcelable.Creator<ExtendedEntry>
    }
}

/** Read by MultiTypeCreator kind 23. */
class FlagSet(
    @JvmField val flagField2: Boolean,
    @JvmField val flagField3: Boolean,
    @JvmField val flagField4: Boolean
) :
    ParcelRecord(intArrayOf(2, 3, 4), flagField2, flagField3, flagField4) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(23) as Parcelable.Creator<FlagSet>
    }
}

/** Read by MultiTypeCreator kind 28. */
class IntCounter(@JvmField val intValue: Int) :
    ParcelRecord(intArrayOf(2), intValue) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(28) as Parcelable.Creator<IntCounter>
    }
}

/** Read by MultiTypeCreator kind 21. */
class IntPair(@JvmField val intField1: Int, @JvmField val intField2: Int) :
    ParcelRecord(intArrayOf(1, 2), intField1, intField2) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(21) as Parcelable.Creator<IntPair>
    }
}

/** Read by MultiTypeCreator kind 17. */
class NamedPair(@JvmField val stringField1: String?, @JvmField val stringField2: String?) :
    ParcelRecord(intArrayOf(1, 2), stringField1, stringField2) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(17) as Parcelable.Creator<NamedPair>
    }
}

/** Read by MultiTypeCreator kind 18. */
class SingleIntData(@JvmField val intValue: Int) :
    ParcelRecord(intArrayOf(2), intValue) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(18) as Parcelable.Creator<SingleIntData>
    }
}

/** Read by MultiTypeCreator kind 22. */
class StringHolder(@JvmField val text: String?) :
    ParcelRecord(intArrayOf(15), text) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(22) as Parcelable.Creator<StringHolder>
    }
}

/** Read by MultiTypeCreator kind 26. */
class TimedEntry(
    @JvmField val intField1: Int,
    @JvmField val intField2: Int,
    @JvmField val longField4: Long,
    @JvmField val stringField3: String?
) :
    ParcelRecord(intArrayOf(1, 2, 4, 3), intField1, intField2, longField4, stringField3) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(26) as Parcelable.Creator<TimedEntry>
    }
}

/** Read by MultiTypeCreator kind 19. */
class TripleFieldData(
    @JvmField val intField1: Int,
    @JvmField val intField2: Int,
    @JvmField val text: String?
) :
    ParcelRecord(intArrayOf(1, 2, 3), intField1, intField2, text) {
    companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(19) as Parcelable.Creator<TripleFieldData>
    }
}
