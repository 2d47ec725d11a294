// Stand-in for Play services ads' internal dynamite-loading failure (obfuscated); ads are not
// served here.
package com.google.android.gms.ads.internal.util.client;

public class zzp extends Exception {
    public zzp(Throwable cause) {
        super(cause);
    }
}
