// Stand-in for Play services' SafeParcelReader under a renamed name (field header first for the
// value readers); hands on to the served SafeParcelReader.
package parcelio;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ParcelReader {
    private ParcelReader() {}

    public static int readHeader(Parcel in) { return SafeParcelReader.validateObjectHeader(in); }
    public static void ensureEnd(int end, Parcel in) { SafeParcelReader.ensureAtEnd(in, end); }
    public static void skipField(int header, Parcel in) { SafeParcelReader.skipUnknownField(in, header); }
    public static int readInt(int header, Parcel in) { return SafeParcelReader.readInt(in, header); }
    public static long readLong(int header, Parcel in) { return SafeParcelReader.readLong(in, header); }
    public static float readFloat(int header, Parcel in) { return SafeParcelReader.readFloat(in, header); }
    public static boolean readBoolean(int header, Parcel in) { return SafeParcelReader.readBoolean(in, header); }
    public static Integer readIntegerObject(int header, Parcel in) { return SafeParcelReader.readIntegerObject(in, header); }
    public static Double readDoubleObject(int header, Parcel in) { return SafeParcelReader.readDoubleObject(in, header); }
    public static String readString(int header, Parcel in) { return SafeParcelReader.createString(in, header); }
    public static byte[] readByteArray(int header, Parcel in) { return SafeParcelReader.createByteArray(in, header); }
    public static Bundle readBundle(int header, Parcel in) { return SafeParcelReader.createBundle(in, header); }
    public static IBinder readBinder(int header, Parcel in) { return SafeParcelReader.readIBinder(in, header); }
    public static ArrayList<String> readList(int header, Parcel in) { return SafeParcelReader.createStringList(in, header); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Parcelable readParcelable(Parcel in, int header, Parcelable.Creator<?> creator) {
        return (Parcelable) SafeParcelReader.createParcelable(in, header, (Parcelable.Creator) creator);
    }

    public static <T> ArrayList<T> readTypedList(Parcel in, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(in, header, creator);
    }

    public static <T> T[] readTypedArray(Parcel in, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedArray(in, header, creator);
    }
}
