/*
 * Rebuilds objects from Android Parcels for payload kinds numbered 0 to 28, plus a default kind,
 * and allocates typed arrays for the same kinds. The kind is an integer fixed when the creator is
 * constructed. Most kinds share one framing: readHeader yields the parcel position where the
 * object's fields end, and a loop reads an int header per field and switches on its low 16 bits as
 * the field number. The full header goes to a typed reader from ParcelReader, unknown numbers go
 * to skipField, and ensureEnd is called with that end before the constructor runs. Kinds 2, 6, 9
 * and 12 instead read one bare int or string and map it through a lookup, rethrowing the lookup's
 * checked exception unchecked. newArray switches on the same integer, so a kind added or
 * renumbered in one method has to be matched in the other.
 */
package app.credential.parcel;

import records.BinderEnvelope;
import records.ConfigRecord;
import records.DetailedRecord;
import records.ExtendedEntry;
import records.FlagSet;
import records.IntCounter;
import records.IntPair;
import records.NamedPair;
import records.SingleIntData;
import records.StringHolder;
import records.TimedEntry;
import records.TripleFieldData;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.LabelParcel;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier.UnsupportedAlgorithmIdentifierException;
import app.credential.parcel.BankListener.UnsupportedErrorCodeException;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue.UnsupportedChannelIdValueTypeException;
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion.UnsupportedProtocolException;
import u2f.RegisterRequestParams;
import u2f.SignRequestParams;

import java.util.ArrayList;

import static parcelio.ParcelReader.ensureEnd;
import static parcelio.ParcelReader.readBinder;
import static parcelio.ParcelReader.readBoolean;
import static parcelio.ParcelReader.readBundle;
import static parcelio.ParcelReader.readByteArray;
import static parcelio.ParcelReader.readDoubleObject;
import static parcelio.ParcelReader.readFloat;
import static parcelio.ParcelReader.readHeader;
import static parcelio.ParcelReader.readInt;
import static parcelio.ParcelReader.readIntegerObject;
import static parcelio.ParcelReader.readList;
import static parcelio.ParcelReader.readLong;
import static parcelio.ParcelReader.readParcelable;
import static parcelio.ParcelReader.readString;
import static parcelio.ParcelReader.readTypedArray;
import static parcelio.ParcelReader.readTypedList;
import static parcelio.ParcelReader.skipField;

import settings.SettingsData;

import u2f.ChannelIdValue;
import u2f.ChannelIdValueType;
import u2f.ProtocolVersion;
import u2f.ResponseData;
import u2f.SignRequestData;
import u2f.TransportInfo;

/**
 * Creator shared by several parcelable types; {@link #type} selects which one is read or allocated.
 */
public final class MultiTypeCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray. It is final and set only in the
     * constructor, so one instance serves one payload kind for its whole lifetime. Values 0
     * through 28 each have their own branch; any other value, negatives included, falls to the
     * default branch, which reads and allocates LabelParcel.
     */
    public final int type;
    /**
     * No range check is made, so an out-of-range type is accepted here and only shows up later as
     * LabelParcel handling.
     */
    public MultiTypeCreator(int type) { this.type = type; }

    @Override
    public Object createFromParcel(Parcel in) {
        // Each branch reads one object starting at the parcel's current position, so the position
        // after the call is where the caller's next read begins.
        switch (type) {
            case 0: {
                // readHeader reads this object's framing and returns the position where its fields
                // stop. The loop below compares dataPosition against it, so fields are read until
                // that boundary is reached. A field absent from the parcel keeps the initial value
                // set just below, here null.
                int end = readHeader(in);
                PayloadA payload = null;
                Uri uri = null;
                byte[] bytes = null;
                // Field order on the wire does not matter, because each header is dispatched by
                // its number. If the same number appears twice, the later value overwrites the
                // earlier one.
                while (in.dataPosition() < end) {
                    // Each iteration first reads one int header. The loop condition is checked
                    // again after the reader returns, so a field ending exactly at end stops the
                    // loop.
                    int header = in.readInt();
                    // Casting to char keeps only the low 16 bits as the field number, while the
                    // upper bits stay in header, which is passed whole to the reader. For example,
                    // a header of 0x00100004 gives field 4 and is read as the byte array.
                    switch ((char) header) {
                        case 2:
                            // readParcelable takes the parcel first and the header second, the
                            // reverse of the primitive readers such as readByteArray(header, in);
                            // keep that argument order when adding fields.
                            payload = (PayloadA) readParcelable(in, header, PayloadA.CREATOR);
                            break;
                        case 3:
                            // Uri.CREATOR is the Android framework's creator for Uri, so this
                            // field holds a standard parcelled Uri inside the numbered field.
                            uri = (Uri) readParcelable(in, header, Uri.CREATOR);
                            break;
                        case 4:
                            bytes = readByteArray(header, in);
                            break;
                        // Unknown field numbers are skipped rather than rejected, so a parcel with
                        // extra fields still decodes. The loop only ends once the position reaches
                        // end, so skipField has to move past the field whose header it is given.
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                // ensureEnd gets the same end value after the loop and before anything is
                // constructed, so whatever it checks about the final position happens before the
                // object exists.
                ensureEnd(end, in);
                // Any of payload, uri and bytes may still be null here if its field was missing
                // from the parcel.
                return new CompositePayload(payload, uri, bytes);
            }
            // Same layout as kind 0, field for field; only field 2, decoded with PayloadB.CREATOR,
            // and the returned AltCompositePayload differ.
            case 1: {
                int end = readHeader(in);
                PayloadB payload = null;
                Uri uri = null;
                byte[] bytes = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            payload = (PayloadB) readParcelable(in, header, PayloadB.CREATOR);
                            break;
                        case 3:
                            uri = (Uri) readParcelable(in, header, Uri.CREATOR);
                            break;
                        case 4:
                            bytes = readByteArray(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new AltCompositePayload(payload, uri, bytes);
            }
            case 2: {
                // No header or end marker is used here: the value is one bare int at the current
                // position, so only those four bytes are consumed.
                int value = in.readInt();
                try {
                    // AlgorithmLookup.fromId maps the id to the returned object and declares the
                    // checked exception caught below for an id it does not support.
                    return AlgorithmLookup.fromId(value);
                } catch (UnsupportedAlgorithmIdentifierException e) {
                    // Parcelable.Creator.createFromParcel declares no checked exceptions, so the
                    // lookup failure is rethrown unchecked with the original as its cause.
                    throw new RuntimeException(e);
                }
            }
            // Four numbered fields, 1 through 4, hold a long and three byte arrays, passed to
            // TripleBlobRecord in field order. A missing long defaults to 0 and missing arrays to
            // null.
            case 3: {
                int end = readHeader(in);
                long longField1 = 0L;
                byte[] bytesField2 = null;
                byte[] bytesField3 = null;
                byte[] bytesField4 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            longField1 = readLong(header, in);
                            break;
                        case 2:
                            bytesField2 = readByteArray(header, in);
                            break;
                        case 3:
                            bytesField3 = readByteArray(header, in);
                            break;
                        case 4:
                            bytesField4 = readByteArray(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new TripleBlobRecord(longField1, bytesField2, bytesField3, bytesField4);
            }
            case 4: {
                int end = readHeader(in);
                ArrayList records = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Only field 1 is recognised and any other number goes to skipField. The
                    // single-field kinds below use this if/else form in place of a switch, with
                    // the same effect.
                    if ((char) header != 1) {
                        skipField(header, in);
                    } else {
                        // Each list element is decoded by TripleBlobRecord.CREATOR, the class kind
                        // 3 returns. records stays null if field 1 is absent, so ListHolder can
                        // receive null rather than an empty list.
                        records = readTypedList(in, header, TripleBlobRecord.CREATOR);
                    }
                }
                ensureEnd(end, in);
                return new ListHolder(records);
            }
            // One boolean at field 1; when the field is missing the holder is built with false.
            case 5: {
                int end = readHeader(in);
                boolean flag = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if ((char) header != 1) {
                        skipField(header, in);
                    } else {
                        flag = readBoolean(header, in);
                    }
                }
                ensureEnd(end, in);
                return new FlagHolder(flag);
            }
            case 6: {
                // Like kind 2, this is a bare int with no framing; BankListener.fromCode maps it
                // to the returned object.
                int code = in.readInt();
                try {
                    return BankListener.fromCode(code);
                } catch (UnsupportedErrorCodeException e) {
                    // Kinds 2, 9 and 12 rethrow as RuntimeException, but this kind rethrows an
                    // unsupported code as IllegalArgumentException, so callers catching by type
                    // see a different class here.
                    throw new IllegalArgumentException(e);
                }
            }
            case 7: {
                int end = readHeader(in);
                String text = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // The only field read is number 2. Numbering starts at 2 for this kind, so a
                    // field 1 on the wire is skipped.
                    if ((char) header != 2) {
                        skipField(header, in);
                    } else {
                        text = readString(header, in);
                    }
                }
                ensureEnd(end, in);
                return new SingleStringHolder(text);
            }
            // Nine fields numbered 2 to 10, with no field 1. The locals are declared out of order,
            // but the constructor receives them in field-number order, 2 through 10.
            case 8: {
                int end = readHeader(in);
                boolean flagField2 = false;
                int intField7 = 0;
                String text = null;
                boolean flagField3 = false;
                boolean flagField8 = false;
                boolean flagField5 = false;
                float floatValue = 0.0f;
                boolean flagField9 = false;
                boolean flagField10 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            flagField2 = readBoolean(header, in);
                            break;
                        case 3:
                            flagField3 = readBoolean(header, in);
                            break;
                        case 4:
                            text = readString(header, in);
                            break;
                        case 5:
                            flagField5 = readBoolean(header, in);
                            break;
                        case 6:
                            // Field 6 is the only float field in this creator; unlike the others
                            // it goes through readFloat.
                            floatValue = readFloat(header, in);
                            break;
                        case 7:
                            intField7 = readInt(header, in);
                            break;
                        case 8:
                            flagField8 = readBoolean(header, in);
                            break;
                        case 9:
                            flagField9 = readBoolean(header, in);
                            break;
                        case 10:
                            flagField10 = readBoolean(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new SettingsData(flagField2, flagField3, text, flagField5, floatValue, intField7, flagField8, flagField9, flagField10);
            }
            case 9: {
                // Bare int again, resolved by ChannelIdValue.typeFromValue; an unsupported value
                // surfaces as a RuntimeException wrapping the lookup's exception.
                int value = in.readInt();
                try {
                    return ChannelIdValue.typeFromValue(value);
                } catch (UnsupportedChannelIdValueTypeException e) {
                    throw new RuntimeException(e);
                }
            }
            // Kind 10 builds the ChannelIdValue object itself from fields 2 to 4, with the int
            // first in the constructor, matching field order.
            case 10: {
                int end = readHeader(in);
                String stringField3 = null;
                String stringField4 = null;
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            intField2 = readInt(header, in);
                            break;
                        case 3:
                            stringField3 = readString(header, in);
                            break;
                        case 4:
                            stringField4 = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new ChannelIdValue(intField2, stringField3, stringField4);
            }
            // Fields 1 to 4 arrive as an int, bytes, a string and a list; absent fields reach
            // TransportInfo as 0 or null.
            case 11: {
                int end = readHeader(in);
                String text = null;
                byte[] bytes = null;
                ArrayList transports = null;
                int intField1 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = readInt(header, in);
                            break;
                        case 2:
                            bytes = readByteArray(header, in);
                            break;
                        case 3:
                            text = readString(header, in);
                            break;
                        case 4:
                            // The list elements are decoded by Transport.CREATOR from the imported
                            // FIDO library, so each element uses that class's own parcel layout.
                            transports = readTypedList(in, header, Transport.CREATOR);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new TransportInfo(intField1, bytes, text, transports);
            }
            case 12: {
                // Kind 12 reads one bare string, not a numbered field, and resolves it with
                // ProtocolVersion.fromString. An unknown string ends in a RuntimeException
                // wrapping UnsupportedProtocolException.
                String text = in.readString();
                try {
                    return ProtocolVersion.fromString(text);
                } catch (UnsupportedProtocolException e) {
                    throw new RuntimeException(e);
                }
            }
            // Four fields: an int at 1, strings at 2 and 4, and bytes at 3.
            case 13: {
                int end = readHeader(in);
                String stringField2 = null;
                String stringField4 = null;
                byte[] bytes = null;
                int intField1 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = readInt(header, in);
                            break;
                        case 2:
                            stringField2 = readString(header, in);
                            break;
                        case 3:
                            bytes = readByteArray(header, in);
                            break;
                        case 4:
                            stringField4 = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                // The constructor order differs from the field numbers: it takes field 2, then 4,
                // then 1, then 3. Both strings share a type, so swapping them to match the wire
                // order would compile yet put values in the wrong parameters.
                return new ResponseData(stringField2, stringField4, intField1, bytes);
            }
            // Register-request parameters occupy fields 2 to 8. Fields 2 and 3 are boxed Integer
            // and Double, so an absent field stays null instead of becoming 0.
            case 14: {
                int end = readHeader(in);
                Integer integerValue = null;
                Double doubleValue = null;
                Uri uri = null;
                ArrayList responses = null;
                ArrayList signRequests = null;
                ChannelIdValue channelIdValue = null;
                String text = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            integerValue = readIntegerObject(header, in);
                            break;
                        case 3:
                            doubleValue = readDoubleObject(header, in);
                            break;
                        case 4:
                            uri = (Uri) readParcelable(in, header, Uri.CREATOR);
                            break;
                        case 5:
                            // Fields 5 and 6 are lists whose elements are decoded by the creators
                            // of ResponseData and SignRequestData, the classes kinds 13 and 15
                            // build; each element is parsed fully before the loop reads the next
                            // header.
                            responses = readTypedList(in, header, ResponseData.CREATOR);
                            break;
                        case 6:
                            signRequests = readTypedList(in, header, SignRequestData.CREATOR);
                            break;
                        case 7:
                            channelIdValue = (ChannelIdValue) readParcelable(in, header, ChannelIdValue.CREATOR);
                            break;
                        case 8:
                            text = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                // Constructor arguments follow field numbers 2 through 8.
                return new RegisterRequestParams(integerValue, doubleValue, uri, responses, signRequests, channelIdValue, text);
            }
            // Fields 2 to 4 hold a nested TransportInfo, the class kind 11 builds, and two
            // strings.
            case 15: {
                int end = readHeader(in);
                TransportInfo transportInfo = null;
                String stringField3 = null;
                String stringField4 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            // The nested TransportInfo is read through its CREATOR while this
                            // object is still open; the loop resumes here once that call returns.
                            transportInfo = (TransportInfo) readParcelable(in, header, TransportInfo.CREATOR);
                            break;
                        case 3:
                            stringField3 = readString(header, in);
                            break;
                        case 4:
                            stringField4 = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new SignRequestData(transportInfo, stringField3, stringField4);
            }
            // Same fields as kind 14 except field 5, which here is a plain byte array rather than
            // a list of ResponseData. The constructor keeps field order 2 through 8.
            case 16: {
                int end = readHeader(in);
                Integer integerValue = null;
                Double doubleValue = null;
                Uri uri = null;
                byte[] bytes = null;
                ArrayList signRequests = null;
                ChannelIdValue channelIdValue = null;
                String text = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            integerValue = readIntegerObject(header, in);
                            break;
                        case 3:
                            doubleValue = readDoubleObject(header, in);
                            break;
                        case 4:
                            uri = (Uri) readParcelable(in, header, Uri.CREATOR);
                            break;
                        case 5:
                            bytes = readByteArray(header, in);
                            break;
                        case 6:
                            signRequests = readTypedList(in, header, SignRequestData.CREATOR);
                            break;
                        case 7:
                            channelIdValue = (ChannelIdValue) readParcelable(in, header, ChannelIdValue.CREATOR);
                            break;
                        case 8:
                            text = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new SignRequestParams(integerValue, doubleValue, uri, bytes, signRequests, channelIdValue, text);
            }
            // Two strings at fields 1 and 2, given to NamedPair in that order; kind 24 embeds a
            // NamedPair at its field 19.
            case 17: {
                int end = readHeader(in);
                String stringField1 = null;
                String stringField2 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            stringField1 = readString(header, in);
                            break;
                        case 2:
                            stringField2 = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new NamedPair(stringField1, stringField2);
            }
            // Same layout as kind 28, one int at field 2 defaulting to 0, but this kind builds
            // SingleIntData instead of IntCounter.
            case 18: {
                int end = readHeader(in);
                int intValue = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if ((char) header != 2) {
                        skipField(header, in);
                    } else {
                        intValue = readInt(header, in);
                    }
                }
                ensureEnd(end, in);
                return new SingleIntData(intValue);
            }
            // Two ints and a string at fields 1 to 3, passed in constructor order.
            case 19: {
                int end = readHeader(in);
                int intField1 = 0;
                int intField2 = 0;
                String text = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = readInt(header, in);
                            break;
                        case 2:
                            intField2 = readInt(header, in);
                            break;
                        case 3:
                            text = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new TripleFieldData(intField1, intField2, text);
            }
            // Five fields: an int, two strings, a nested envelope and a binder.
            case 20: {
                int end = readHeader(in);
                String stringField2 = null;
                String stringField3 = null;
                BinderEnvelope envelope = null;
                IBinder binder = null;
                int intField1 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = readInt(header, in);
                            break;
                        case 2:
                            stringField2 = readString(header, in);
                            break;
                        case 3:
                            stringField3 = readString(header, in);
                            break;
                        case 4:
                            // Field 4 is another BinderEnvelope decoded through
                            // BinderEnvelope.CREATOR while this one is still being read, so
                            // envelopes can nest; the outer loop continues after the inner object
                            // returns.
                            envelope = (BinderEnvelope) readParcelable(in, header, BinderEnvelope.CREATOR);
                            break;
                        case 5:
                            // Field 5 carries an IBinder read with readBinder and stays null when
                            // absent.
                            binder = readBinder(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new BinderEnvelope(intField1, stringField2, stringField3, envelope, binder);
            }
            // Two ints at fields 1 and 2, each 0 if missing.
            case 21: {
                int end = readHeader(in);
                int intField1 = 0;
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = readInt(header, in);
                            break;
                        case 2:
                            intField2 = readInt(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new IntPair(intField1, intField2);
            }
            case 22: {
                int end = readHeader(in);
                String text = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // The only field read is number 15; every other number, 1 included, is
                    // skipped. A StringHolder built from a parcel without field 15 therefore gets
                    // a null string. Kind 24 embeds this class at its field 10.
                    if ((char) header != 15) {
                        skipField(header, in);
                    } else {
                        text = readString(header, in);
                    }
                }
                ensureEnd(end, in);
                return new StringHolder(text);
            }
            // Three booleans at fields 2 to 4, each false if absent.
            case 23: {
                int end = readHeader(in);
                boolean flagField2 = false;
                boolean flagField3 = false;
                boolean flagField4 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            flagField2 = readBoolean(header, in);
                            break;
                        case 3:
                            flagField3 = readBoolean(header, in);
                            break;
                        case 4:
                            flagField4 = readBoolean(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new FlagSet(flagField2, flagField3, flagField4);
            }
            // The largest kind has 26 fields, numbered 1 to 26 with no gaps. They are passed to
            // DetailedRecord in field-number order. Bundles come from readBundle and untyped lists
            // from readList, plus nested objects from the StringHolder, NamedPair and Location
            // creators.
            case 24: {
                int end = readHeader(in);
                int intField1 = 0;
                long longField2 = 0L;
                Bundle bundleField3 = null;
                int intField4 = 0;
                ArrayList listField5 = null;
                boolean flagField6 = false;
                int intField7 = 0;
                boolean flagField8 = false;
                String stringField9 = null;
                StringHolder holder = null;
                Location location = null;
                String stringField12 = null;
                Bundle bundleField13 = null;
                Bundle bundleField14 = null;
                ArrayList listField15 = null;
                String stringField16 = null;
                String stringField17 = null;
                boolean flagField18 = false;
                NamedPair pair = null;
                int intField20 = 0;
                String stringField21 = null;
                ArrayList listField22 = null;
                int intField23 = 0;
                String stringField24 = null;
                int intField25 = 0;
                long longField26 = 0L;
                // However long the body is, it is still bounded by end, and any field number above
                // 26 goes to skipField.
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = readInt(header, in);
                            break;
                        case 2:
                            longField2 = readLong(header, in);
                            break;
                        case 3:
                            bundleField3 = readBundle(header, in);
                            break;
                        case 4:
                            intField4 = readInt(header, in);
                            break;
                        case 5:
                            // readList yields an untyped ArrayList with no CREATOR argument.
                            // Fields 5, 15 and 22 use it, unlike the typed lists elsewhere in this
                            // file.
                            listField5 = readList(header, in);
                            break;
                        case 6:
                            flagField6 = readBoolean(header, in);
                            break;
                        case 7:
                            intField7 = readInt(header, in);
                            break;
                        case 8:
                            flagField8 = readBoolean(header, in);
                            break;
                        case 9:
                            stringField9 = readString(header, in);
                            break;
                        case 10:
                            holder = (StringHolder) readParcelable(in, header, StringHolder.CREATOR);
                            break;
                        case 11:
                            // Location is decoded through the Android Location.CREATOR. Besides
                            // Uri, Bundle and IBinder, it is the only framework class read here.
                            location = (Location) readParcelable(in, header, Location.CREATOR);
                            break;
                        case 12:
                            stringField12 = readString(header, in);
                            break;
                        case 13:
                            bundleField13 = readBundle(header, in);
                            break;
                        case 14:
                            bundleField14 = readBundle(header, in);
                            break;
                        case 15:
                            listField15 = readList(header, in);
                            break;
                        case 16:
                            stringField16 = readString(header, in);
                            break;
                        case 17:
                            stringField17 = readString(header, in);
                            break;
                        case 18:
                            flagField18 = readBoolean(header, in);
                            break;
                        case 19:
                            // Field 19 nests a NamedPair, the class kind 17 returns, decoded by
                            // NamedPair.CREATOR.
                            pair = (NamedPair) readParcelable(in, header, NamedPair.CREATOR);
                            break;
                        case 20:
                            intField20 = readInt(header, in);
                            break;
                        case 21:
                            stringField21 = readString(header, in);
                            break;
                        case 22:
                            listField22 = readList(header, in);
                            break;
                        case 23:
                            intField23 = readInt(header, in);
                            break;
                        case 24:
                            stringField24 = readString(header, in);
                            break;
                        case 25:
                            intField25 = readInt(header, in);
                            break;
                        case 26:
                            longField26 = readLong(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                // The argument list follows field numbers 1 to 26, so a new field needs both a
                // case above and an argument in its position here.
                return new DetailedRecord(intField1, longField2, bundleField3, intField4, listField5, flagField6,
                        intField7, flagField8, stringField9, holder, location, stringField12, bundleField13, bundleField14,
                        listField15, stringField16, stringField17, flagField18, pair, intField20, stringField21,
                        listField22, intField23, stringField24, intField25, longField26);
            }
            // Fields 2 to 16, with no field 1. Field 8 is an array of ConfigRecord itself, so a
            // record can contain nested records decoded by ConfigRecord.CREATOR before the outer
            // one is finished.
            case 25: {
                int end = readHeader(in);
                int intField3 = 0;
                int intField4 = 0;
                boolean flagField5 = false;
                int intField6 = 0;
                int intField7 = 0;
                boolean flagField9 = false;
                boolean flagField10 = false;
                boolean flagField11 = false;
                boolean flagField12 = false;
                boolean flagField13 = false;
                boolean flagField14 = false;
                boolean flagField15 = false;
                boolean flagField16 = false;
                String stringField2 = null;
                ConfigRecord[] nested = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = readString(header, in);
                            break;
                        case 3:
                            intField3 = readInt(header, in);
                            break;
                        case 4:
                            intField4 = readInt(header, in);
                            break;
                        case 5:
                            flagField5 = readBoolean(header, in);
                            break;
                        case 6:
                            intField6 = readInt(header, in);
                            break;
                        case 7:
                            intField7 = readInt(header, in);
                            break;
                        case 8:
                            // readTypedArray's result is cast to ConfigRecord[]; the cast succeeds
                            // only if the reader returns an array of that runtime type, or null.
                            nested = (ConfigRecord[]) readTypedArray(in, header, ConfigRecord.CREATOR);
                            break;
                        case 9:
                            flagField9 = readBoolean(header, in);
                            break;
                        case 10:
                            flagField10 = readBoolean(header, in);
                            break;
                        case 11:
                            flagField11 = readBoolean(header, in);
                            break;
                        case 12:
                            flagField12 = readBoolean(header, in);
                            break;
                        case 13:
                            flagField13 = readBoolean(header, in);
                            break;
                        case 14:
                            flagField14 = readBoolean(header, in);
                            break;
                        case 15:
                            flagField15 = readBoolean(header, in);
                            break;
                        case 16:
                            flagField16 = readBoolean(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                // Constructor order matches field numbers 2 to 16, with the nested array in
                // seventh position.
                return new ConfigRecord(stringField2, intField3, intField4, flagField5, intField6, intField7,
                        nested, flagField9, flagField10, flagField11,
                        flagField12, flagField13, flagField14, flagField15, flagField16);
            }
            // Two ints, a string and a long at fields 1 to 4.
            case 26: {
                int end = readHeader(in);
                long longField4 = 0L;
                String stringField3 = null;
                int intField1 = 0;
                int intField2 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = readInt(header, in);
                            break;
                        case 2:
                            intField2 = readInt(header, in);
                            break;
                        case 3:
                            stringField3 = readString(header, in);
                            break;
                        case 4:
                            longField4 = readLong(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                // TimedEntry receives fields 1, 2, 4, 3 in that order: the long at field 4 comes
                // before the string at field 3.
                return new TimedEntry(intField1, intField2, longField4, stringField3);
            }
            // Eight fields: strings at 1 and 5 to 8, a long at 2, a nested BinderEnvelope (kind
            // 20's class) at 3 and a Bundle at 4; the constructor keeps field order 1 to 8.
            case 27: {
                int end = readHeader(in);
                String stringField1 = null;
                BinderEnvelope envelope = null;
                Bundle bundle = null;
                String stringField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                String stringField8 = null;
                long longField2 = 0L;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            stringField1 = readString(header, in);
                            break;
                        case 2:
                            longField2 = readLong(header, in);
                            break;
                        case 3:
                            envelope = (BinderEnvelope) readParcelable(in, header, BinderEnvelope.CREATOR);
                            break;
                        case 4:
                            bundle = readBundle(header, in);
                            break;
                        case 5:
                            stringField5 = readString(header, in);
                            break;
                        case 6:
                            stringField6 = readString(header, in);
                            break;
                        case 7:
                            stringField7 = readString(header, in);
                            break;
                        case 8:
                            stringField8 = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                return new ExtendedEntry(stringField1, longField2, envelope, bundle, stringField5, stringField6, stringField7, stringField8);
            }
            // Same layout as kind 18, a single int at field 2, but returns IntCounter.
            case 28: {
                int end = readHeader(in);
                int intValue = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if ((char) header != 2) {
                        skipField(header, in);
                    } else {
                        intValue = readInt(header, in);
                    }
                }
                ensureEnd(end, in);
                return new IntCounter(intValue);
            }
            // Handles every type value not listed above, including negatives and anything over 28,
            // by reading three strings at fields 1 to 3.
            default: {
                int end = readHeader(in);
                String stringField1 = null;
                String stringField2 = null;
                String stringField3 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            stringField1 = readString(header, in);
                            break;
                        case 2:
                            stringField2 = readString(header, in);
                            break;
                        case 3:
                            stringField3 = readString(header, in);
                            break;
                        default:
                            skipField(header, in);
                            break;
                    }
                }
                ensureEnd(end, in);
                // Strings left unset reach LabelParcel as null.
                return new LabelParcel(stringField1, stringField2, stringField3);
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an empty array of size slots, using the same case numbers as createFromParcel.
        // The default likewise allocates LabelParcel, matching the default read branch. A negative
        // size makes Java throw NegativeArraySizeException.
        switch (type) {
            case 0:
                return new CompositePayload[size];
            case 1:
                return new AltCompositePayload[size];
            case 2:
                return new AlgorithmLookup[size];
            case 3:
                return new TripleBlobRecord[size];
            case 4:
                return new ListHolder[size];
            case 5:
                return new FlagHolder[size];
            case 6:
                return new BankListener[size];
            case 7:
                return new SingleStringHolder[size];
            case 8:
                return new SettingsData[size];
            case 9:
                // Kind 9 allocates ChannelIdValueType arrays, not ChannelIdValue, which kind 10
                // allocates.
                return new ChannelIdValueType[size];
            case 10:
                return new ChannelIdValue[size];
            case 11:
                return new TransportInfo[size];
            case 12:
                return new ProtocolVersion[size];
            case 13:
                return new ResponseData[size];
            case 14:
                return new RegisterRequestParams[size];
            case 15:
                return new SignRequestData[size];
            case 16:
                return new SignRequestParams[size];
            case 17:
                return new NamedPair[size];
            case 18:
                return new SingleIntData[size];
            case 19:
                return new TripleFieldData[size];
            case 20:
                return new BinderEnvelope[size];
            case 21:
                return new IntPair[size];
            case 22:
                return new StringHolder[size];
            case 23:
                return new FlagSet[size];
            case 24:
                return new DetailedRecord[size];
            case 25:
                return new ConfigRecord[size];
            case 26:
                return new TimedEntry[size];
            case 27:
                return new ExtendedEntry[size];
            case 28:
                return new IntCounter[size];
            default:
                return new LabelParcel[size];
        }
    }
}
