/*
 * Rebuilds one of twenty-nine parcelable value types from an Android Parcel, with the target type
 * fixed per creator instance by typeId. Every type except the two plain holders is read as a
 * field-tagged record: a header call gives the end offset, a loop reads one int header per field,
 * dispatches on its low 16 bits to a ConnectionSettingsFactory reader, and stops at that offset.
 * The collected locals then go to the type's constructor or a factory in CredentialParcels or
 * IdentityParcels. newArray must keep the same typeId-to-type mapping as createFromParcel,
 * including the shared default branch.
 */
package app.parcel2;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialParcels;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.IdentityParcels;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;

import app.account.AccountInfo;
import app.account.ProgressBatch;
import app.account.ProgressInfo;
import app.config.ConfigRequest;
import app.data.ChoiceSet;
import app.data.DataBundle;
import app.data.ListGroup;
import app.data.MixedInfo;
import app.data.StatusInfo;
import app.signin.AltCompositePayload;
import app.signin.BankListener;
import app.signin.BottomChoiceDialog;
import app.signin.ClientListener;
import app.signin.CompositePayload;
import app.signin.ContinuationImpl;
import app.signin.DelayedClickTask;
import app.signin.ItemAdapter;
import app.signin.ProfileInfo;
import app.signin.SignInRequest;
import app.signin.ToggleInfo;
import app.signin.TokenInfo;
import app.state.IntHolder;
import app.ui3.FlagHolder;
import app.util.ConnectionSettingsFactory;

/**
 * Creator shared by several parcelable types; typeId selects the type that is read.
 */
public final class MultiTypeCreator implements Parcelable.Creator {

    /**
     * Chooses the branch used by both createFromParcel and newArray; it is set once in the
     * constructor and never changes, so one instance always produces the same type.
     */
    public final int typeId;

    /**
     * Any int is accepted: 0 to 28 select a specific type, and every other value, negatives
     * included, falls to the default branch in both methods.
     */
    public MultiTypeCreator(final int type) {
        typeId = type;
    }

    /**
     * Reads from the parcel's current position and leaves it after the record, so a caller reading
     * several values in a row depends on each branch consuming exactly its own bytes. Fields the
     * parcel does not contain keep their Java defaults (null, 0, false), and a field number seen
     * twice keeps the last value read.
     */
    @Override
    public Object createFromParcel(final Parcel in) {
        // Each case must read fields in the layout the matching writer produced; the field numbers
        // in a case, not the order of its locals or constructor arguments, define that layout.
        switch (typeId) {

            // The pattern used by most cases: find the record end, read tagged fields until the
            // position reaches it, verify the end, then construct. An empty record, where the end
            // equals the start, skips the loop and yields an object built from defaults.
            case 0: {
                // The returned value is an absolute parcel position, not a length, which is why
                // the loop compares it directly against dataPosition().
                int end = ConnectionSettingsFactory.readHeader(in);
                String first = null;
                String second = null;
                // The loop relies on every field reader, skipField included, advancing the
                // position. A reader that consumed nothing would leave the condition true forever.
                while (in.dataPosition() < end) {
                    // The header carries the field number plus extra bits that the reader helpers
                    // receive unchanged with the header.
                    int header = in.readInt();
                    // Casting to char keeps only the low 16 bits. For example, a header of
                    // 0x00080002 selects field 2 whatever its upper 16 bits hold.
                    switch ((char) header) {
                        case 1:
                            first = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 2:
                            second = ConnectionSettingsFactory.readString(header, in);
                            break;

                        // Unknown field numbers are passed to skipField, so a record written with
                        // extra fields still parses and those fields are dropped.
                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                // Runs after the loop so that a final field extending past the declared end is
                // caught before the object is built.
                ConnectionSettingsFactory.checkEnd(end, in);
                // Either string may be null when its field was absent.
                return new StringPair(
                        first,
                        second);
            }

            // A two-field record: field 1 is text and field 2 is an int that stays 0 when absent.
            case 1: {
                int end = ConnectionSettingsFactory.readHeader(in);
                String text = null;
                int number = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            text = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 2:
                            number = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new ItemInfo(
                        text,
                        number);
            }

            // Field numbers map as 1 version, 2 time, 3 label, 4 kind, 5 index, 6 extra. The
            // locals are declared in a different order, so the field number decides which local
            // each value lands in.
            case 2: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int version = 0;
                int kind = 0;
                int index = 0;
                String label = null;
                // The time is read with readLong; reading it as an int would desynchronise every
                // later field.
                long time = 0;
                String extra = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 2:
                            time = ConnectionSettingsFactory.readLong(header, in);
                            break;

                        case 3:
                            label = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 4:
                            kind = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 5:
                            index = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 6:
                            extra = ConnectionSettingsFactory.readString(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // Arguments follow the field-number order, not the order the locals were declared
                // in.
                return new ProgressInfo(
                        version,
                        time,
                        label,
                        kind,
                        index,
                        extra);
            }

            // Field 2 is an int and field 3 a string, in that order, and the constructor receives
            // them in the same order.
            case 3: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int version = 0;
                String label = null;
                int number = 0;
                Account account = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 2:
                            number = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 3:
                            label = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 4:
                            // The nested Account is parsed by its own CREATOR inside this record's
                            // bounds; a missing field leaves the account null.
                            account = (Account) ConnectionSettingsFactory.readParcelable(in, header, Account.CREATOR);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new AccountInfo(
                        version,
                        number,
                        label,
                        account);
            }

            // A version plus a list of ProgressInfo entries, each parsed by ProgressInfo.CREATOR.
            case 4: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int version = 0;
                ArrayList<ProgressInfo> items = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 2:
                            // The list stays null, not empty, when field 2 is absent.
                            items = ConnectionSettingsFactory.readTypedList(in, header, ProgressInfo.CREATOR);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The constructor takes the list first and the version second, the reverse of
                // their field numbers.
                return new ProgressBatch(
                        items,
                        version);
            }

            // Not a tagged record: no header or end check is read, so the byte layout is whatever
            // IntHolder's parcel constructor consumes followed directly by one value.
            case 5: {
                IntHolder holder = new IntHolder(in);
                // readValue returns an Object that may be null, and the cast to Integer keeps that
                // null. The read comes after the constructor has had the parcel, so the value must
                // sit after anything the constructor reads.
                holder.value = (Integer) in.readValue(IntHolder.class.getClassLoader());
                return holder;
            }

            // Like the previous case, this reads positionally with no header or end check.
            case 6: {
                FlagHolder holder = new FlagHolder(in);
                // Only an int of exactly 1 yields true; 0, 2 or -1 all yield false.
                holder.flag = 1 == in.readInt();
                return holder;
            }

            // Unlike the simpler records, this one tracks which field numbers actually appeared
            // and passes that set to the constructor, so a field explicitly written as 0 or null
            // can be told apart from one never written.
            case 7: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int count = 0;
                ArrayList<MixedInfo> entries = null;
                ListGroup group = null;
                int version = 0;
                // A fresh set per call. Duplicates of a field number collapse into one entry,
                // while the field's value is overwritten by the later read.
                HashSet<Integer> present = new HashSet<>();
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            // Each number is added only after its read succeeds, so a reader that
                            // throws leaves the field unrecorded.
                            present.add(1);
                            break;

                        case 2:
                            entries = ConnectionSettingsFactory.readTypedList(in, header, MixedInfo.CREATOR);
                            present.add(2);
                            break;

                        case 3:
                            count = ConnectionSettingsFactory.readInt(header, in);
                            present.add(3);
                            break;

                        case 4:
                            group = (ListGroup) ConnectionSettingsFactory.readParcelable(in, header, ListGroup.CREATOR);
                            present.add(4);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                // Replaces the shared end check with an inline one. If the last field read carried
                // the position past end, parsing fails here instead of returning an object built
                // from bytes belonging to whatever follows.
                if (in.dataPosition() != end) {
                    throw new SafeParcelReader.ParseException(
                            "Overread allowed size end=" + end, in);
                }
                // The present set is passed alongside the values and uses the same numbers as the
                // wire fields, 1 to 4.
                return new ChoiceSet(present, version, entries, count, group);
            }

            // Field 1 is an int; fields 2 to 6 are five string lists assigned in order to the
            // first through fifth locals.
            case 8: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int typ = 0;
                ArrayList<String> firstList = null;
                ArrayList<String> secondList = null;
                ArrayList<String> thirdList = null;
                ArrayList<String> fourthList = null;
                ArrayList<String> fifthList = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            typ = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 2:
                            // Each list stays null when its field is absent, so a consumer has to
                            // tell an absent list from an empty one.
                            firstList = ConnectionSettingsFactory.readStringList(header, in);
                            break;

                        case 3:
                            secondList = ConnectionSettingsFactory.readStringList(header, in);
                            break;

                        case 4:
                            thirdList = ConnectionSettingsFactory.readStringList(header, in);
                            break;

                        case 5:
                            fourthList = ConnectionSettingsFactory.readStringList(header, in);
                            break;

                        case 6:
                            fifthList = ConnectionSettingsFactory.readStringList(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The constructor receives the int and then the five lists in field order 2 to 6.
                return new ListGroup(
                        typ,
                        firstList,
                        secondList,
                        thirdList,
                        fourthList,
                        fifthList);
            }

            // Another record that tracks presence: field 2 is a nested DataBundle and fields 3 to
            // 5 are strings, each recorded in the present set when read.
            case 9: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int version = 0;
                DataBundle bundle = null;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                // Recorded numbers match the switch labels 1 to 5 exactly; a new field needs both
                // a case and a matching add.
                HashSet<Integer> present = new HashSet<>();
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            present.add(1);
                            break;

                        case 2:
                            bundle = (DataBundle) ConnectionSettingsFactory.readParcelable(in, header, DataBundle.CREATOR);
                            present.add(2);
                            break;

                        case 3:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            present.add(3);
                            break;

                        case 4:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            present.add(4);
                            break;

                        case 5:
                            thirdText = ConnectionSettingsFactory.readString(header, in);
                            present.add(5);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                // Same overrun check as in the other presence-tracking cases: a position past end
                // after the loop aborts with a ParseException.
                if (in.dataPosition() != end) {
                    throw new SafeParcelReader.ParseException(
                            "Overread allowed size end=" + end, in);
                }
                return new MixedInfo(present, version, bundle, firstText, secondText, thirdText);
            }

            // The third record that tracks presence, holding an int, a string, an int code, a byte
            // array, a PendingIntent and a nested StatusInfo.
            case 10: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int version = 0;
                String text = null;
                int code = 0;
                // A missing field leaves the array null, not zero-length.
                byte[] bytes = null;
                PendingIntent intent = null;
                StatusInfo status = null;
                HashSet<Integer> present = new HashSet<>();
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            present.add(1);
                            break;

                        case 2:
                            text = ConnectionSettingsFactory.readString(header, in);
                            present.add(2);
                            break;

                        case 3:
                            code = ConnectionSettingsFactory.readInt(header, in);
                            present.add(3);
                            break;

                        case 4:
                            bytes = ConnectionSettingsFactory.readByteArray(header, in);
                            present.add(4);
                            break;

                        case 5:
                            // The PendingIntent is rebuilt through the platform
                            // PendingIntent.CREATOR inside this record's bounds.
                            intent = (PendingIntent) ConnectionSettingsFactory.readParcelable(in, header, PendingIntent.CREATOR
                            );
                            present.add(5);
                            break;

                        case 6:
                            status = (StatusInfo) ConnectionSettingsFactory.readParcelable(in, header, StatusInfo.CREATOR);
                            present.add(6);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                // Checked before construction, so a malformed record never reaches the DataBundle
                // constructor.
                if (in.dataPosition() != end) {
                    throw new SafeParcelReader.ParseException(
                            "Overread allowed size end=" + end, in);
                }
                // The present set comes first, then the values in field order 1 to 6.
                return new DataBundle(present, version, text, code, bytes, intent, status);
            }

            // Fields 1 to 4 are, in order, an int, a boolean, a long and a second boolean, passed
            // to the constructor in that same order.
            case 11: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int version = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                long time = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 2:
                            firstFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 3:
                            time = ConnectionSettingsFactory.readLong(header, in);
                            break;

                        case 4:
                            secondFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // Any boolean field that is absent defaults to false.
                return new StatusInfo(
                        version,
                        firstFlag,
                        time,
                        secondFlag);
            }

            // Field numbers 1 to 6 are read, then 9 and 10; fields 7 and 8 have no case and go to
            // skipField, so a value written under those numbers is discarded.
            case 12: {
                int end = ConnectionSettingsFactory.readHeader(in);
                String id = null;
                String name = null;
                Uri uri = null;
                ArrayList<IdToken> tokens = null;
                String thirdText = null;
                String fourthText = null;
                String fifthText = null;
                String sixthText = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            id = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 2:
                            name = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 3:
                            uri = (Uri) ConnectionSettingsFactory.readParcelable(in, header, Uri.CREATOR);
                            break;

                        case 4:
                            tokens = ConnectionSettingsFactory.readTypedList(in, header, IdToken.CREATOR);
                            break;

                        case 5:
                            thirdText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 6:
                            fourthText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        // Field 9 fills the fifth string local and field 10 the sixth, so the
                        // locals follow read order, not the field numbers.
                        case 9:
                            fifthText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 10:
                            sixthText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The Credential is built by a factory, not a constructor, with the arguments in
                // the order the fields were listed.
                return CredentialParcels.credential(
                        id,
                        name,
                        uri,
                        tokens,
                        thirdText,
                        fourthText,
                        fifthText,
                        sixthText);
            }

            // Four low-numbered fields plus a version under field 1000; the gap between 4 and 1000
            // means those numbers are skipped if present.
            case 13: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int version = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int mode = 0;
                boolean thirdFlag = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            firstFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 2:
                            secondFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 3:
                            thirdFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 4:
                            mode = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        // Field 1000 is matched like any other; the char cast keeps values up to
                        // 65535, so 1000 passes through unchanged.
                        case 1000:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The factory takes the version and mode before the three flags, unlike the field
                // order.
                return CredentialParcels.pickerConfig(
                        version,
                        mode,
                        firstFlag,
                        secondFlag,
                        thirdFlag);
            }

            // Eight low-numbered fields plus a version under field 1000, passed to the
            // ConfigRequest constructor.
            case 14: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int version = 0;
                String[] types = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                // Field 3 fills firstConfig and field 4 fills secondConfig; the locals are
                // declared in the opposite order, which has no effect on parsing.
                CredentialPickerConfig secondConfig = null;
                CredentialPickerConfig firstConfig = null;
                String firstText = null;
                String secondText = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            firstFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 2:
                            types = ConnectionSettingsFactory.readStringArray(header, in);
                            break;

                        case 3:
                            // Both nested configs use the same CredentialPickerConfig.CREATOR, so
                            // their layouts are identical and only the field number tells them
                            // apart.
                            firstConfig = (CredentialPickerConfig) ConnectionSettingsFactory.readParcelable(in, header,
                                    CredentialPickerConfig.CREATOR);
                            break;

                        case 4:
                            secondConfig = (CredentialPickerConfig) ConnectionSettingsFactory.readParcelable(in, header,
                                    CredentialPickerConfig.CREATOR);
                            break;

                        case 5:
                            secondFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 6:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 7:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 8:
                            thirdFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 1000:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The version comes first, then values in field order 1 to 8, with firstConfig
                // (field 3) before secondConfig (field 4).
                return new ConfigRequest(
                        version,
                        firstFlag,
                        types,
                        firstConfig,
                        secondConfig,
                        secondFlag,
                        firstText,
                        secondText,
                        thirdFlag);
            }

            // Field 1 is a nested CredentialPickerConfig, fields 2, 3 and 5 are booleans, field 4
            // a string array, fields 6 and 7 strings, and field 1000 a version.
            case 15: {
                int end = ConnectionSettingsFactory.readHeader(in);
                boolean firstFlag = false;
                String[] types = null;
                CredentialPickerConfig config = null;
                boolean thirdFlag = false;
                String firstText = null;
                String secondText = null;
                boolean secondFlag = false;
                int version = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            // The config is null when field 1 is absent, and the factory receives
                            // that null.
                            config = (CredentialPickerConfig) ConnectionSettingsFactory.readParcelable(in, header,
                                    CredentialPickerConfig.CREATOR);
                            break;

                        case 2:
                            firstFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 3:
                            secondFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 4:
                            types = ConnectionSettingsFactory.readStringArray(header, in);
                            break;

                        case 5:
                            thirdFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 6:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 7:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 1000:
                            version = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The factory takes the version first, then the values in field order 1 to 7.
                return CredentialParcels.hintRequest(
                        version,
                        config,
                        firstFlag,
                        secondFlag,
                        types,
                        thirdFlag,
                        firstText,
                        secondText);
            }

            // A record of two strings, either of which may be null.
            case 16: {
                int end = ConnectionSettingsFactory.readHeader(in);
                String firstText = null;
                String secondText = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 2:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // IdToken is constructed directly here, while the other credential types in this
                // file come from factories.
                return new IdToken(
                        firstText,
                        secondText);
            }

            // Field 1 is a list of Scope entries, each parsed by Scope.CREATOR, followed by
            // strings, booleans and an Account under fields 2 to 8.
            case 17: {
                int end = ConnectionSettingsFactory.readHeader(in);
                ArrayList<Scope> scopes = null;
                String firstText = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                String secondText = null;
                String thirdText = null;
                Account account = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            scopes = ConnectionSettingsFactory.readTypedList(in, header, Scope.CREATOR);
                            break;

                        case 2:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 3:
                            firstFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 4:
                            secondFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 5:
                            account = (Account) ConnectionSettingsFactory.readParcelable(in, header, Account.CREATOR);
                            break;

                        case 6:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 7:
                            thirdText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 8:
                            thirdFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The factory receives the values in field order 1 to 8.
                return IdentityParcels.authorizationRequest(
                        scopes,
                        firstText,
                        firstFlag,
                        secondFlag,
                        account,
                        secondText,
                        thirdText,
                        thirdFlag);
            }

            // Three strings, a string list, a nested GoogleSignInAccount and a PendingIntent under
            // fields 1 to 6.
            case 18: {
                int end = ConnectionSettingsFactory.readHeader(in);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                ArrayList<String> names = null;
                GoogleSignInAccount account = null;
                PendingIntent intent = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 2:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 3:
                            thirdText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 4:
                            names = ConnectionSettingsFactory.readStringList(header, in);
                            break;

                        case 5:
                            account = (GoogleSignInAccount) ConnectionSettingsFactory.readParcelable(in, header,
                                    GoogleSignInAccount.CREATOR);
                            break;

                        case 6:
                            intent = (PendingIntent) ConnectionSettingsFactory.readParcelable(in, header, PendingIntent.CREATOR
                            );
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // Arguments follow the field order 1 to 6.
                return new SignInRequest(
                        firstText,
                        secondText,
                        thirdText,
                        names,
                        account,
                        intent);
            }

            // Fields 1, 2, 6 and 7 are nested objects, each parsed by its own CREATOR; fields 3 to
            // 5 are a string, a boolean and an int.
            case 19: {
                int end = ConnectionSettingsFactory.readHeader(in);
                ToggleInfo toggle = null;
                ProfileInfo profile = null;
                String text = null;
                boolean flag = false;
                int number = 0;
                TokenInfo token = null;
                BottomChoiceDialog dialog = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            toggle = (ToggleInfo) ConnectionSettingsFactory.readParcelable(in, header, ToggleInfo.CREATOR);
                            break;

                        case 2:
                            profile = (ProfileInfo) ConnectionSettingsFactory.readParcelable(in, header, ProfileInfo.CREATOR);
                            break;

                        case 3:
                            text = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 4:
                            flag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 5:
                            number = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        case 6:
                            token = (TokenInfo) ConnectionSettingsFactory.readParcelable(in, header, TokenInfo.CREATOR);
                            break;

                        case 7:
                            dialog = (BottomChoiceDialog) ConnectionSettingsFactory.readParcelable(in, header,
                                    BottomChoiceDialog.CREATOR);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // Any nested object whose field was absent is passed as null.
                return new ClientListener(
                        toggle,
                        profile,
                        text,
                        flag,
                        number,
                        token,
                        dialog);
            }

            // A single-field record; an if replaces the switch, but the skip and end handling are
            // the same.
            case 20: {
                int end = ConnectionSettingsFactory.readHeader(in);
                PendingIntent intent = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Only field 1 is read; any other field number is skipped.
                    if ((char) header == 1) {
                        intent = (PendingIntent) ConnectionSettingsFactory.readParcelable(in, header, PendingIntent.CREATOR
                        );
                    } else {
                        ConnectionSettingsFactory.skipField(header, in);
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new ItemAdapter(intent);
            }

            // A single int in field 1, which stays 0 when absent.
            case 21: {
                int end = ConnectionSettingsFactory.readHeader(in);
                int number = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if ((char) header == 1) {
                        number = ConnectionSettingsFactory.readInt(header, in);
                    } else {
                        ConnectionSettingsFactory.skipField(header, in);
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new DelayedClickTask(number);
            }

            // Four strings, then a boolean in field 5 and an int in field 6, passed in field
            // order.
            case 22: {
                int end = ConnectionSettingsFactory.readHeader(in);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                boolean flag = false;
                int number = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 2:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 3:
                            thirdText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 4:
                            fourthText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 5:
                            flag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 6:
                            number = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new ContinuationImpl(
                        firstText,
                        secondText,
                        thirdText,
                        fourthText,
                        flag,
                        number);
            }

            // Booleans sit at fields 1, 4 and 7, strings at 2, 3 and 5, and a string list at 6;
            // the constructor takes them in field order.
            case 23: {
                int end = ConnectionSettingsFactory.readHeader(in);
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                ArrayList<String> names = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            firstFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 2:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 3:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 4:
                            secondFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 5:
                            thirdText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 6:
                            names = ConnectionSettingsFactory.readStringList(header, in);
                            break;

                        case 7:
                            thirdFlag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new ProfileInfo(
                        firstFlag,
                        firstText,
                        secondText,
                        secondFlag,
                        thirdText,
                        names,
                        thirdFlag);
            }

            // A boolean in field 1 and a string in field 2.
            case 24: {
                int end = ConnectionSettingsFactory.readHeader(in);
                boolean flag = false;
                String text = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            flag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 2:
                            text = ConnectionSettingsFactory.readString(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new BottomChoiceDialog(
                        flag,
                        text);
            }

            // Field 1 is a boolean, field 2 a byte array and field 3 a string.
            case 25: {
                int end = ConnectionSettingsFactory.readHeader(in);
                byte[] bytes = null;
                boolean flag = false;
                String text = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            flag = ConnectionSettingsFactory.readBoolean(header, in);
                            break;

                        case 2:
                            bytes = ConnectionSettingsFactory.readByteArray(header, in);
                            break;

                        case 3:
                            text = ConnectionSettingsFactory.readString(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The constructor takes text, bytes, flag, the reverse of field order 3, 2, 1.
                return new TokenInfo(
                        text,
                        bytes,
                        flag);
            }

            // A single boolean in field 1 that stays false when absent.
            case 26: {
                int end = ConnectionSettingsFactory.readHeader(in);
                boolean flag = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if ((char) header == 1) {
                        flag = ConnectionSettingsFactory.readBoolean(header, in);
                    } else {
                        ConnectionSettingsFactory.skipField(header, in);
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new ToggleInfo(
                        flag);
            }

            // Field 1 is a PendingIntent, fields 2, 3 and 5 are strings, field 4 a string list and
            // field 6 an int.
            case 27: {
                int end = ConnectionSettingsFactory.readHeader(in);
                String thirdText = null;
                PendingIntent intent = null;
                String secondText = null;
                String firstText = null;
                ArrayList<String> names = null;
                int number = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intent = (PendingIntent) ConnectionSettingsFactory.readParcelable(in, header, PendingIntent.CREATOR);
                            break;

                        case 2:
                            firstText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 3:
                            secondText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 4:
                            names = ConnectionSettingsFactory.readStringList(header, in);
                            break;

                        case 5:
                            thirdText = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 6:
                            number = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The factory takes the values in field order 1 to 6, which is why thirdText
                // (field 5) comes after the list.
                return IdentityParcels.saveAccountLinkingTokenRequest(
                        intent,
                        firstText,
                        secondText,
                        names,
                        thirdText,
                        number);
            }

            // A single PendingIntent in field 1, parsed through a switch with only that case plus
            // skip.
            case 28: {
                int end = ConnectionSettingsFactory.readHeader(in);
                PendingIntent intent = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            intent = (PendingIntent) ConnectionSettingsFactory.readParcelable(in, header, PendingIntent.CREATOR);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                // The intent is null when field 1 was absent.
                return new CompositePayload(intent);
            }

            // Reached for every typeId other than 0 to 28, so an out-of-range id produces this
            // type instead of failing.
            default: {
                int end = ConnectionSettingsFactory.readHeader(in);
                BankListener listener = null;
                String text = null;
                int number = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            // The nested listener is parsed by BankListener.CREATOR within this
                            // record's bounds.
                            listener = (BankListener) ConnectionSettingsFactory.readParcelable(in, header, BankListener.CREATOR);
                            break;

                        case 2:
                            text = ConnectionSettingsFactory.readString(header, in);
                            break;

                        case 3:
                            number = ConnectionSettingsFactory.readInt(header, in);
                            break;

                        default:
                            ConnectionSettingsFactory.skipField(header, in);
                            break;
                    }
                }
                ConnectionSettingsFactory.checkEnd(end, in);
                return new AltCompositePayload(
                        listener,
                        text,
                        number);
            }
        }
    }

    /**
     * Allocates an empty typed array of the requested size; no elements are created.
     */
    @Override
    public Object[] newArray(final int size) {
        // Must stay aligned with createFromParcel: each typeId has to yield an array whose element
        // type can hold what that case returns.
        switch (typeId) {

            case 0:
                return new StringPair[size];

            case 1:
                return new ItemInfo[size];

            case 2:
                return new ProgressInfo[size];

            case 3:
                return new AccountInfo[size];

            case 4:
                return new ProgressBatch[size];

            case 5:
                return new IntHolder[size];

            case 6:
                return new FlagHolder[size];

            case 7:
                return new ChoiceSet[size];

            case 8:
                return new ListGroup[size];

            case 9:
                return new MixedInfo[size];

            case 10:
                return new DataBundle[size];

            case 11:
                return new StatusInfo[size];

            // Case 12 builds its value through CredentialParcels.credential, so the array is typed
            // as Credential.
            case 12:
                return new Credential[size];

            case 13:
                return new CredentialPickerConfig[size];

            case 14:
                return new ConfigRequest[size];

            case 15:
                return new HintRequest[size];

            case 16:
                return new IdToken[size];

            case 17:
                return new AuthorizationRequest[size];

            case 18:
                return new SignInRequest[size];

            case 19:
                return new ClientListener[size];

            case 20:
                return new ItemAdapter[size];

            case 21:
                return new DelayedClickTask[size];

            case 22:
                return new ContinuationImpl[size];

            case 23:
                return new ProfileInfo[size];

            case 24:
                return new BottomChoiceDialog[size];

            case 25:
                return new TokenInfo[size];

            case 26:
                return new ToggleInfo[size];

            case 27:
                return new SaveAccountLinkingTokenRequest[size];

            case 28:
                return new CompositePayload[size];

            // Mirrors the default in createFromParcel, so unknown ids are consistently treated as
            // AltCompositePayload.
            default:
                return new AltCompositePayload[size];
        }
    }
}
