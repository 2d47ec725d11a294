/*
 * Rebuilds parcelable objects from an Android Parcel, picking one of thirty target classes by the
 * integer kind fixed at construction, and allocates arrays of the matching class. Most kinds read
 * a framed record: ConnectionSettingsFactory.readHeader yields an end position, and a loop reads
 * one header int per field and dispatches on the field number in its low 16 bits. Unknown field
 * numbers go to skipField, the end position is handed to ensureAtEnd, and then the target
 * constructor is called. Five kinds instead read one plain string and convert it through a
 * fromString factory, rethrowing its checked exception unchecked. Several record kinds nest
 * objects of classes this creator itself builds under other kinds, so createFromParcel and
 * newArray must map each kind to the same class.
 */
package app.credential.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import app.credential.parcel.AttestationPreferenceHolder.UnsupportedAttestationConveyancePreferenceException;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType.UnsupportedPublicKeyCredTypeException;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement.UnsupportedResidentKeyRequirementException;
import com.google.android.gms.fido.fido2.api.common.TokenBinding.UnsupportedTokenBindingStatusException;
import com.google.android.gms.fido.fido2.api.common.zzax;

import java.util.ArrayList;

import parcelutil.ConnectionSettingsFactory;

/** One creator for many parcelable types; {@code kind} selects which type is read or allocated. */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Fixed selector read by both createFromParcel and newArray. Values 0 through 28 pick a
     * specific class, and every other value, negative ones included, falls to the default branch
     * that builds ContinuationImpl.
     */
    public final int kind;
    public TypedParcelCreator(int kind) { this.kind = kind; }

    /**
     * Reads one object starting at the parcel's current position. For framed kinds, field values
     * start at their Java defaults (null, false or 0), so a field missing from the record reaches
     * the constructor with that default. A field number that appears twice keeps the value read
     * last.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                // readHeader returns the position where this record ends. The loop below stops
                // once dataPosition reaches it, so each field reader must leave the position just
                // past its own field.
                int end = ConnectionSettingsFactory.readHeader(parcel);
                long v = 0;
                while (parcel.dataPosition() < end) {
                    // Each field starts with one int header. The whole header, not just the field
                    // number, is passed to the reader methods, which use it to consume the field's
                    // payload.
                    int h = parcel.readInt();
                    // The char cast keeps only the low 16 bits as the field number, so a header of
                    // 0x00100001 selects field 1.
                    switch ((char) h) {
                        case 1: v = ConnectionSettingsFactory.readLong(h, parcel); break;
                        // Unknown field numbers are skipped rather than rejected, so a record
                        // carrying extra fields still decodes.
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                // ensureAtEnd is handed the end position only after the loop has stopped and every
                // field has been consumed.
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                // A record with no field 1 yields a LongHolder holding 0.
                return new LongHolder(v);
            }
            // Kinds 1 and 2 decode the same layout, a single boolean in field 1 that defaults to
            // false, and differ only in the class built. Kinds 16 and 23 follow the same shape.
            case 1: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                boolean v = false;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: v = ConnectionSettingsFactory.readBoolean(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ToggleHolder(v);
            }
            // Same single-boolean layout as kind 1, producing SwitchHolder instead of
            // ToggleHolder.
            case 2: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                boolean v = false;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: v = ConnectionSettingsFactory.readBoolean(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new SwitchHolder(v);
            }
            case 3: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                // Stays null when field 1 is absent, so StringHolder may receive null.
                String v = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: v = ConnectionSettingsFactory.readString(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new StringHolder(v);
            }
            // Field 1 holds an array of byte arrays. It is read inline here rather than through a
            // single reader helper.
            case 4: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                byte[][] v = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: {
                            // readSize takes the payload length from header h, and save marks
                            // where that payload begins; the two together give the field's end as
                            // a byte position.
                            int len = ConnectionSettingsFactory.readSize(h, parcel);
                            int save = parcel.dataPosition();
                            if (len != 0) {
                                // The payload begins with an element count n, followed by n byte
                                // arrays, each read by createByteArray. A negative n makes the
                                // allocation throw NegativeArraySizeException.
                                int n = parcel.readInt();
                                v = new byte[n][];
                                for (int i = 0; i < n; i++) v[i] = parcel.createByteArray();
                                // Jumping to save + len, instead of relying on where the element
                                // reads stopped, keeps the loop aligned with the next field
                                // header. For example, save 200 and len 36 put the position at
                                // 236.
                                parcel.setDataPosition(save + len);
                            } else {
                                // an empty field clears any array read before
                                v = null;
                            }
                            break;
                        }
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ByteArraysHolder(v);
            }
            case 5: {
                // Field numbers in this kind start at 2. A field 1, if present, goes through
                // skipField like any unknown number.
                int end = ConnectionSettingsFactory.readHeader(parcel);
                ParcelCreator a = null;
                ClassifierRef b = null;
                byte[] c = null;
                ArrayList<ReflectMethod> d = null;
                Double e = null;
                ArrayList<TransportHolder> f = null;
                ContinuationImpl g = null;
                // Named h2 and i2 because h already holds the header int inside the loop; later
                // kinds reuse this naming.
                Integer h2 = null;
                StringPairHolder i2 = null;
                String j = null;
                BottomChoiceDialog k = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        // Nested objects are read by readParcelable with the target's CREATOR and
                        // then cast. ParcelCreator, ClassifierRef, ContinuationImpl,
                        // StringPairHolder and BottomChoiceDialog are the classes this creator
                        // returns for kinds 10, 12, the default, 15 and 22.
                        case 2: a = (ParcelCreator) ConnectionSettingsFactory.readParcelable(parcel, h, ParcelCreator.CREATOR); break;
                        case 3: b = (ClassifierRef) ConnectionSettingsFactory.readParcelable(parcel, h, ClassifierRef.CREATOR); break;
                        case 4: c = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        // Lists come from readTypedList with the element CREATOR. Here the
                        // elements are ReflectMethod, which kind 8 builds; at field 7 they are
                        // TransportHolder, which kind 7 builds.
                        case 5: d = ConnectionSettingsFactory.readTypedList(parcel, h, ReflectMethod.CREATOR); break;
                        // The boxed Double here and the boxed Integer at field 9 stay null when
                        // their fields are absent, so a missing value stays distinguishable from
                        // zero.
                        case 6: e = ConnectionSettingsFactory.readDoubleObject(h, parcel); break;
                        case 7: f = ConnectionSettingsFactory.readTypedList(parcel, h, TransportHolder.CREATOR); break;
                        case 8: g = (ContinuationImpl) ConnectionSettingsFactory.readParcelable(parcel, h, ContinuationImpl.CREATOR); break;
                        case 9: h2 = ConnectionSettingsFactory.readIntegerObject(h, parcel); break;
                        case 10: i2 = (StringPairHolder) ConnectionSettingsFactory.readParcelable(parcel, h, StringPairHolder.CREATOR); break;
                        case 11: j = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 12: k = (BottomChoiceDialog) ConnectionSettingsFactory.readParcelable(parcel, h, BottomChoiceDialog.CREATOR); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                // Arguments are passed to the constructor in field-number order, from field 2
                // through field 12.
                return new PayloadA(a, b, c, d, e, f, g, h2, i2, j, k);
            }
            case 6: {
                // Unlike kind 5, numbering starts at 1 here. Fields 1, 2 and 8 are strings, and
                // fields 4 to 7 nest ItemAdapter, ClientListener, LazyClassState and ItemInfo,
                // which kinds 27, 26, 28 and 21 build.
                int end = ConnectionSettingsFactory.readHeader(parcel);
                String a = null, b = null;
                byte[] c = null;
                ItemAdapter d = null;
                ClientListener e = null;
                LazyClassState f = null;
                ItemInfo g = null;
                String h2 = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: a = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 2: b = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 3: c = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 4: d = (ItemAdapter) ConnectionSettingsFactory.readParcelable(parcel, h, ItemAdapter.CREATOR); break;
                        case 5: e = (ClientListener) ConnectionSettingsFactory.readParcelable(parcel, h, ClientListener.CREATOR); break;
                        case 6: f = (LazyClassState) ConnectionSettingsFactory.readParcelable(parcel, h, LazyClassState.CREATOR); break;
                        case 7: g = (ItemInfo) ConnectionSettingsFactory.readParcelable(parcel, h, ItemInfo.CREATOR); break;
                        case 8: h2 = ConnectionSettingsFactory.readString(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                // Constructor order follows field numbers 1 through 8.
                return new ConfigHolder(a, b, c, d, e, f, g, h2);
            }
            case 7: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                String a = null;
                byte[] b = null;
                ArrayList<Transport> c = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        // Field 4's list elements come from the FIDO library's Transport.CREATOR
                        // rather than from a class built by this creator.
                        case 4: c = ConnectionSettingsFactory.readTypedList(parcel, h, Transport.CREATOR); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new TransportHolder(a, b, c);
            }
            case 8: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                String a = null;
                Integer b = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        // Field 2 is a string and field 3 a boxed Integer; both stay null if
                        // absent.
                        case 2: a = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readIntegerObject(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ReflectMethod(a, b);
            }
            case 9: {
                // Several fields repeat kind 5's value types under different numbers. For example,
                // the TransportHolder list is field 5 here but field 7 in kind 5, so each kind
                // must be decoded with its own number table.
                int end = ConnectionSettingsFactory.readHeader(parcel);
                byte[] a = null;
                Double b = null;
                String c = null;
                ArrayList<TransportHolder> d = null;
                Integer e = null;
                StringPairHolder f = null;
                String g = null;
                BottomChoiceDialog h2 = null;
                Long i2 = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readDoubleObject(h, parcel); break;
                        case 4: c = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 5: d = ConnectionSettingsFactory.readTypedList(parcel, h, TransportHolder.CREATOR); break;
                        case 6: e = ConnectionSettingsFactory.readIntegerObject(h, parcel); break;
                        case 7: f = (StringPairHolder) ConnectionSettingsFactory.readParcelable(parcel, h, StringPairHolder.CREATOR); break;
                        case 8: g = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 9: h2 = (BottomChoiceDialog) ConnectionSettingsFactory.readParcelable(parcel, h, BottomChoiceDialog.CREATOR); break;
                        // Field 10 is a boxed Long that stays null when absent.
                        case 10: i2 = ConnectionSettingsFactory.readLongObject(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new PayloadB(a, b, c, d, e, f, g, h2, i2);
            }
            case 10: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                // Three strings at fields 2, 3 and 4, passed to ParcelCreator in that order.
                String a = null, b = null, c = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 4: c = ConnectionSettingsFactory.readString(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ParcelCreator(a, b, c);
            }
            case 11: {
                // Kind 11 is not a framed record. The payload is one plain string read directly,
                // with no readHeader or ensureAtEnd step.
                String v = parcel.readString();
                // The checked exception from fromString is rethrown wrapped in RuntimeException,
                // because createFromParcel, as declared by Parcelable.Creator, throws no checked
                // exceptions.
                try { return PublicKeyTypeHolder.fromString(v); }
                catch (UnsupportedPublicKeyCredTypeException e) { throw new RuntimeException(e); }
            }
            case 12: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                byte[] a = null;
                String b = null, c = null, d = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 4: c = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 5: d = ConnectionSettingsFactory.readString(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                // Field order and constructor order differ: the strings from fields 3, 4 and 5
                // come first and the byte array from field 2 goes last. Any change here must keep
                // that mapping, since swapping the three string arguments would still compile.
                return new ClassifierRef(b, c, d, a);
            }
            case 13: {
                String v = parcel.readString();
                // This is the only string kind that replaces a null read with the empty string
                // before conversion. Kinds 11, 14, 17 and 19 pass the value on exactly as read.
                try { return ResidentKeyHolder.fromString(v != null ? v : ""); }
                catch (UnsupportedResidentKeyRequirementException e) { throw new RuntimeException(e); }
            }
            case 14: {
                String v = parcel.readString();
                // Follows the kind 11 pattern: a plain string, converted, with the checked
                // exception wrapped.
                try { return TokenBindingHolder.fromString(v); }
                catch (UnsupportedTokenBindingStatusException e) { throw new RuntimeException(e); }
            }
            case 15: {
                // Two strings at fields 2 and 3. Kinds 5 and 9 nest this class as a parcelable
                // field.
                int end = ConnectionSettingsFactory.readHeader(parcel);
                String a = null, b = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readString(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new StringPairHolder(a, b);
            }
            case 16: {
                // OptionFlagHolder is also nested at field 4 of kind 22, so this single-boolean
                // layout is decoded both directly and inside that record.
                int end = ConnectionSettingsFactory.readHeader(parcel);
                boolean v = false;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: v = ConnectionSettingsFactory.readBoolean(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new OptionFlagHolder(v);
            }
            case 17: {
                String v = parcel.readString();
                // The caught exception is wrapped in RuntimeException the same way as for the
                // other string kinds.
                try { return AttestationHolder.fromString(v); }
                catch (zzax e) { throw new RuntimeException(e); }
            }
            case 18: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                ArrayList<ItemHolder> v = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        // Field 1 is a list of ItemHolder, the class kind 20 builds. When the
                        // field is absent the list stays null rather than empty.
                        case 1: v = ConnectionSettingsFactory.readTypedList(parcel, h, ItemHolder.CREATOR); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ItemListHolder(v);
            }
            case 19: {
                String v = parcel.readString();
                // Reads a plain string like kind 11, using the AttestationPreferenceHolder class
                // from this package.
                try { return AttestationPreferenceHolder.fromString(v); }
                catch (UnsupportedAttestationConveyancePreferenceException e) { throw new RuntimeException(e); }
            }
            case 20: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                int a = 0;
                short b = 0, c = 0;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: a = ConnectionSettingsFactory.readInt(h, parcel); break;
                        // Fields 2 and 3 travel as 4-byte ints: ensureSize receives 4 for the
                        // field, and the value read is then narrowed to short, keeping the low 16
                        // bits. A stored 70000 therefore becomes 4464.
                        case 2: ConnectionSettingsFactory.ensureSize(parcel, h, 4); b = (short) parcel.readInt(); break;
                        case 3: ConnectionSettingsFactory.ensureSize(parcel, h, 4); c = (short) parcel.readInt(); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ItemHolder(a, b, c);
            }
            case 21: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                ItemListHolder a = null;
                BytePairHolder b = null;
                FlagHolderC c = null;
                ByteFlagHolder d = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        // All four fields nest classes this creator builds under kinds 18, 24, 23
                        // and 25, and they are passed in field order.
                        case 1: a = (ItemListHolder) ConnectionSettingsFactory.readParcelable(parcel, h, ItemListHolder.CREATOR); break;
                        case 2: b = (BytePairHolder) ConnectionSettingsFactory.readParcelable(parcel, h, BytePairHolder.CREATOR); break;
                        case 3: c = (FlagHolderC) ConnectionSettingsFactory.readParcelable(parcel, h, FlagHolderC.CREATOR); break;
                        case 4: d = (ByteFlagHolder) ConnectionSettingsFactory.readParcelable(parcel, h, ByteFlagHolder.CREATOR); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ItemInfo(a, b, c, d);
            }
            case 22: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                // Fields 2 to 11 nest ten holders. Six of them, LongHolder, ToggleHolder,
                // SwitchHolder, StringHolder, ByteArraysHolder and OptionFlagHolder, are built by
                // this creator under kinds 0, 1, 2, 3, 4 and 16.
                SingleStringHolder a = null; ListHolder b = null; OptionFlagHolder c = null; ItemHolderB d = null;
                LongHolder e = null; ToggleHolder f = null; FlagHolder g = null; StringHolder h2 = null; SwitchHolder i2 = null; ByteArraysHolder j = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = (SingleStringHolder) ConnectionSettingsFactory.readParcelable(parcel, h, SingleStringHolder.CREATOR); break;
                        case 3: b = (ListHolder) ConnectionSettingsFactory.readParcelable(parcel, h, ListHolder.CREATOR); break;
                        case 4: c = (OptionFlagHolder) ConnectionSettingsFactory.readParcelable(parcel, h, OptionFlagHolder.CREATOR); break;
                        case 5: d = (ItemHolderB) ConnectionSettingsFactory.readParcelable(parcel, h, ItemHolderB.CREATOR); break;
                        case 6: e = (LongHolder) ConnectionSettingsFactory.readParcelable(parcel, h, LongHolder.CREATOR); break;
                        case 7: f = (ToggleHolder) ConnectionSettingsFactory.readParcelable(parcel, h, ToggleHolder.CREATOR); break;
                        case 8: g = (FlagHolder) ConnectionSettingsFactory.readParcelable(parcel, h, FlagHolder.CREATOR); break;
                        case 9: h2 = (StringHolder) ConnectionSettingsFactory.readParcelable(parcel, h, StringHolder.CREATOR); break;
                        case 10: i2 = (SwitchHolder) ConnectionSettingsFactory.readParcelable(parcel, h, SwitchHolder.CREATOR); break;
                        case 11: j = (ByteArraysHolder) ConnectionSettingsFactory.readParcelable(parcel, h, ByteArraysHolder.CREATOR); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                // Constructor takes the ten values in field order, 2 through 11.
                return new BottomChoiceDialog(a, b, c, d, e, f, g, h2, i2, j);
            }
            case 23: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                boolean v = false;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: v = ConnectionSettingsFactory.readBoolean(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new FlagHolderC(v);
            }
            case 24: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                // Two byte arrays at fields 1 and 2, each left null if absent.
                byte[] a = null, b = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 1: a = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 2: b = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new BytePairHolder(a, b);
            }
            case 25: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                byte[] a = null;
                boolean b = false;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        // Field 1 holds the boolean, but it becomes the second constructor
                        // argument; the byte array from field 2 is passed first.
                        case 1: b = ConnectionSettingsFactory.readBoolean(h, parcel); break;
                        case 2: a = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ByteFlagHolder(a, b);
            }
            case 26: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                // Five byte arrays from fields 2 to 6, passed in field order. A field 1, if
                // present, is skipped.
                byte[] a = null, b = null, c = null, d = null, e = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 4: c = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 5: d = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 6: e = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ClientListener(a, b, c, d, e);
            }
            case 27: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                byte[] a = null, b = null, c = null;
                String[] d = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        case 4: c = ConnectionSettingsFactory.readByteArray(h, parcel); break;
                        // Field 5 is a string array, the only use of readStringArray in this
                        // creator.
                        case 5: d = ConnectionSettingsFactory.readStringArray(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ItemAdapter(a, b, c, d);
            }
            case 28: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                // Fields 2 and 4 are ints defaulting to 0 and field 3 is a string; they are passed
                // as (a, b, c) in field-number order.
                int a = 0, c = 0;
                String b = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readInt(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 4: c = ConnectionSettingsFactory.readInt(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new LazyClassState(a, b, c);
            }
            // Every kind outside 0 to 28 lands here. It builds ContinuationImpl from strings at
            // fields 2, 4 and 5 and a boxed Boolean at field 3, which stays null if absent.
            default: {
                int end = ConnectionSettingsFactory.readHeader(parcel);
                String a = null;
                Boolean b = null;
                String c = null, d = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch ((char) h) {
                        case 2: a = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 3: b = ConnectionSettingsFactory.readBooleanObject(h, parcel); break;
                        case 4: c = ConnectionSettingsFactory.readString(h, parcel); break;
                        case 5: d = ConnectionSettingsFactory.readString(h, parcel); break;
                        default: ConnectionSettingsFactory.skipField(h, parcel); break;
                    }
                }
                ConnectionSettingsFactory.ensureAtEnd(end, parcel);
                return new ContinuationImpl(a, b, c, d);
            }
        }
    }

    /**
     * Returns an array whose element class is the one createFromParcel builds for the same kind,
     * so arrays filled through this creator hold matching objects. size is used unchanged, and a
     * negative size makes the allocation throw NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0: return new LongHolder[size];
            case 1: return new ToggleHolder[size];
            case 2: return new SwitchHolder[size];
            case 3: return new StringHolder[size];
            case 4: return new ByteArraysHolder[size];
            case 5: return new PayloadA[size];
            case 6: return new ConfigHolder[size];
            case 7: return new TransportHolder[size];
            case 8: return new ReflectMethod[size];
            case 9: return new PayloadB[size];
            case 10: return new ParcelCreator[size];
            case 11: return new PublicKeyTypeHolder[size];
            case 12: return new ClassifierRef[size];
            case 13: return new ResidentKeyHolder[size];
            case 14: return new TokenBindingHolder[size];
            case 15: return new StringPairHolder[size];
            case 16: return new OptionFlagHolder[size];
            case 17: return new AttestationHolder[size];
            case 18: return new ItemListHolder[size];
            case 19: return new AttestationPreferenceHolder[size];
            case 20: return new ItemHolder[size];
            case 21: return new ItemInfo[size];
            case 22: return new BottomChoiceDialog[size];
            case 23: return new FlagHolderC[size];
            case 24: return new BytePairHolder[size];
            case 25: return new ByteFlagHolder[size];
            case 26: return new ClientListener[size];
            case 27: return new ItemAdapter[size];
            case 28: return new LazyClassState[size];
            // Matches createFromParcel's default branch, so kinds outside 0 to 28 resolve to
            // ContinuationImpl in both methods.
            default: return new ContinuationImpl[size];
        }
    }
}
