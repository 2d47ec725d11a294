// Stand-in for Play services' SafeParcelReader under a renamed name (field header first, parcel
// second); hands on to the served SafeParcelReader.
package parcelutil;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public class ConnectionSettingsFactory {
    protected ConnectionSettingsFactory() {}

    public static int readHeader(Parcel p) { return SafeParcelReader.validateObjectHeader(p); }
    public static void ensureAtEnd(int end, Parcel p) { SafeParcelReader.ensureAtEnd(p, end); }
    public static void skipField(int h, Parcel p) { SafeParcelReader.skipUnknownField(p, h); }
    public static int readSize(int h, Parcel p) { return SafeParcelReader.readSize(p, h); }

    public static void ensureSize(Parcel p, int h, int size) {
        int actual = SafeParcelReader.readSize(p, h);
        if (actual != size) {
            throw new SafeParcelReader.ParseException("Expected size " + size + " got " + actual + " (0x" + Integer.toHexString(actual) + ")", p);
        }
    }

    public static int readInt(int h, Parcel p) { return SafeParcelReader.readInt(p, h); }
    public static long readLong(int h, Parcel p) { return SafeParcelReader.readLong(p, h); }
    public static boolean readBoolean(int h, Parcel p) { return SafeParcelReader.readBoolean(p, h); }
    public static Boolean readBooleanObject(int h, Parcel p) { return SafeParcelReader.readBooleanObject(p, h); }
    public static Integer readIntegerObject(int h, Parcel p) { return SafeParcelReader.readIntegerObject(p, h); }
    public static Long readLongObject(int h, Parcel p) { return SafeParcelReader.readLongObject(p, h); }
    public static Double readDoubleObject(int h, Parcel p) { return SafeParcelReader.readDoubleObject(p, h); }
    public static String readString(int h, Parcel p) { return SafeParcelReader.createString(p, h); }
    public static String[] readStringArray(int h, Parcel p) { return SafeParcelReader.createStringArray(p, h); }
    public static byte[] readByteArray(int h, Parcel p) { return SafeParcelReader.createByteArray(p, h); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Parcelable readParcelable(Parcel p, int h, Parcelable.Creator<?> creator) {
        return (Parcelable) SafeParcelReader.createParcelable(p, h, (Parcelable.Creator) creator);
    }

    public static <T> ArrayList<T> readTypedList(Parcel p, int h, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(p, h, creator);
    }
}
