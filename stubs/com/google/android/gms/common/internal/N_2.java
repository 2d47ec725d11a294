// Stand-in for Play services' internal Objects helper under its obfuscated name: n is equality,
// c compares two Bundles key by key, j is checkNotNull.
package com.google.android.gms.common.internal;

import android.os.Bundle;

import java.util.Objects;

public final class N_2 {
    private N_2() {}

    public static boolean n(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean c(Bundle a, Bundle b) {
        if (a == null || b == null) return a == b;
        if (a.size() != b.size()) return false;
        for (String key : a.keySet()) {
            if (!b.containsKey(key) || !Objects.equals(a.get(key), b.get(key))) return false;
        }
        return true;
    }

    public static <T> T j(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
