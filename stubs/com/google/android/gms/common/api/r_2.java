// Stand-in for Play services' ResultCallback under its obfuscated name.
package com.google.android.gms.common.api;

public interface r_2 {
    void a(q_2 result);
}
