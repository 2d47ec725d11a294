// Stand-in for Play services' SafeParcelReader under another renamed name; hands on to the served
// SafeParcelReader like parcelutil's, with the two readers only this name's callers use.
package app.util;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ConnectionSettingsFactory extends parcelutil.ConnectionSettingsFactory {
    private ConnectionSettingsFactory() {}

    public static void checkEnd(int end, Parcel p) { SafeParcelReader.ensureAtEnd(p, end); }
    public static ArrayList<String> readStringList(int h, Parcel p) { return SafeParcelReader.createStringList(p, h); }
}
