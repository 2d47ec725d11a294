// Stand-in for Play services' SafeParcelWriter under an obfuscated name; hands on to the served
// SafeParcelWriter.
package parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelWriter {
    private ParcelWriter() {}

    /** Writes an object header with the given id and returns the position its size is counted from. */
    public static int beginHeader(int id, Parcel out) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void writeHeaderWithSize(Parcel out, int id, int size) {
        if (size >= 0xFFFF) {
            out.writeInt(0xFFFF0000 | id);
            out.writeInt(size);
        } else {
            out.writeInt(size << 16 | id);
        }
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(out, id, value, writeNull);
    }

    public static void writeStringArray(Parcel out, int id, String[] value, boolean writeNull) {
        SafeParcelWriter.writeStringArray(out, id, value, writeNull);
    }

    public static void finishHeader(int start, Parcel out) {
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
